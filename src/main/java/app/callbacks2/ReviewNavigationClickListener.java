/*
 * Click listener that picks one of four behaviours from the action code, casting the shared target
 * each time. Code 0 presses back on checkout, code 1 opens a new preview web view for
 * push-notification creation, code 2 leaves web checkout for the menu-type activity, and any other
 * code opens address selection from the review fragment.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import analytics.ProductUtils;
import analytics.ShopUtils;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import io.realm.Realm;

import java.util.Objects;

public final class ReviewNavigationClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ReviewNavigationClickListener(Object target, int branch) {
        this.action = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CommonCheckoutActivity activity = (CommonCheckoutActivity) target;
                int id = CommonCheckoutActivity.initCounter;
                activity.onBackPressed();
                break;
            }
            case 1: {
                CommonPreviewWebViewActivity activity = (CommonPreviewWebViewActivity) target;
                int id = CommonPreviewWebViewActivity.initCounter;
                Objects.requireNonNull(activity);
                // The preview screen starts another instance of itself with "from" set to
                // "create_push_notification", and the result comes back to this activity under
                // request code 1.
                Intent intent = new Intent(activity, CommonPreviewWebViewActivity.class);
                intent.putExtra("from", "create_push_notification");
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 2: {
                CommonWebCheckoutActivity activity = (CommonWebCheckoutActivity) target;
                int id = CommonWebCheckoutActivity.initCounter;
                Objects.requireNonNull(activity);
                // These are the same steps as the checkout branch of NavigationClickListener2:
                // "from" is "review" when the default Realm holds a current checkout and "order"
                // otherwise, and finish() closes the web checkout screen.
                Class<?> clazz = ShopUtils.getActivityClass(ShopUtils.getMenuType(), true);
                Intent intent = new Intent(activity, clazz);
                Object checkout = ProductUtils.findCurrentCheckout(Realm.getDefaultInstance());
                intent.putExtra("from", (checkout != null) ? "review" : "order");
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            default: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // Nothing happens while the loading view is visible. Otherwise address selection
                // opens with "from" set to "review", and its result returns under request code
                // 200.
                if (fragment.loadingView.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(fragment.getActivity(), CommonChooseAdressActivity.class);
                    intent.putExtra("from", "review");
                    fragment.startActivityForResult(intent, 200);
                }
                break;
            }
        }
    }
}
