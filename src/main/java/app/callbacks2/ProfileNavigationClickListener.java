/*
 * Click listener that picks one of three behaviours from the action code. Code 0 presses back on
 * the profile detail screen, code 1 opens the web checkout's current URL with an ACTION_VIEW
 * intent, and any other code starts the basket screen from the tab-bar activity.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.ShopUtils;

import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import java.util.Objects;

public final class ProfileNavigationClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    /**
     * The target is typed here as the base activity, but each branch casts it to the concrete
     * screen its code expects.
     */
    public ProfileNavigationClickListener(BelritoBaseActivity activity, int branch) {
        this.action = branch;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CommonProfileDetailActivity activity = (CommonProfileDetailActivity) target;
                int identity = CommonProfileDetailActivity.initCounter;
                activity.onBackPressed();
                break;
            }
            case 1: {
                CommonWebCheckoutActivity activity = (CommonWebCheckoutActivity) target;
                int identity = CommonWebCheckoutActivity.initCounter;
                Objects.requireNonNull(activity);
                try {
                    // Exceptions from parsing or launching, such as no app being able to handle
                    // the URL, are swallowed.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.webView.getUrl())));
                } catch (Exception e) {
                }
                break;
            }
            default: {
                Theme5MainTabbarActivity activity = (Theme5MainTabbarActivity) target;
                int identity = Theme5MainTabbarActivity.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                // The class is looked up from the "basket" key, not named directly, so whichever
                // class ShopUtils maps that key to is the one launched.
                Class<?> clazz = ShopUtils.getActivityClass("basket", false);
                Intent intent = new Intent(activity.getActivityContext(), clazz);
                activity.getActivityContext().startActivity(intent);
                break;
            }
        }
    }
}
