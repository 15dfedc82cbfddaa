/*
 * Click listener that picks one of five behaviours from the construction-time action code, casting
 * the shared target each time. Code 0 leaves checkout for the menu-type activity, codes 1 and 2
 * press back on the filters and preview screens, code 3 steps the web checkout's page back, and
 * any other code opens shipping selection from the review fragment.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import analytics.ProductUtils;
import analytics.ShopUtils;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import io.realm.Realm;

import java.util.Objects;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public NavigationClickListener2(Object target, int branch) {
        this.action = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CommonCheckoutActivity activity = (CommonCheckoutActivity) target;
                int id = CommonCheckoutActivity.initCounter;
                Objects.requireNonNull(activity);
                // The target activity class comes from the current menu type. The "from" extra is
                // "review" when a current checkout is found in the default Realm and "order"
                // otherwise, and finish() removes the checkout screen so back does not return to
                // it.
                Class<?> clazz = ShopUtils.getActivityClass(ShopUtils.getMenuType(), true);
                Intent intent = new Intent(activity, clazz);
                Object checkout = ProductUtils.findCurrentCheckout(Realm.getDefaultInstance());
                intent.putExtra("from", (checkout != null) ? "review" : "order");
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 1: {
                CommonFiltersActivity activity = (CommonFiltersActivity) target;
                int id = CommonFiltersActivity.initCounter;
                activity.onBackPressed();
                break;
            }
            case 2: {
                CommonPreviewWebViewActivity activity = (CommonPreviewWebViewActivity) target;
                int id = CommonPreviewWebViewActivity.initCounter;
                activity.onBackPressed();
                break;
            }
            case 3: {
                CommonWebCheckoutActivity activity = (CommonWebCheckoutActivity) target;
                // When the web view has no history, the click has no effect.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            }
            default: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // A visible loading view blocks the click, so shipping selection cannot open while
                // the fragment is loading; its result returns under request code 500.
                if (fragment.loadingView.getVisibility() != View.VISIBLE) {
                    fragment.startActivityForResult(new Intent(fragment.getActivity(), CommonSelectShippingActivity.class), 500);
                }
                break;
            }
        }
    }
}
