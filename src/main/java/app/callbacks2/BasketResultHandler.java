/*
 * Reacts to a basket result on the UI thread. Success hands the data to another runnable, while
 * failure removes any cart protection selection and hides the protection option.
 */
package app.callbacks2;

import android.view.View;
import androidx.constraintlayout.motion.widget.a_2;

import app.shopify.ResultCallback;
import model.FeatureFlags;
import app.variant.StringRes2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketResultHandler implements ResultCallback {
    public final CommonBasketActivity activity;

    public BasketResultHandler(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object[] data) {
        if (success) {
            this.activity.runOnUiThread(new a_2(this.activity, data, 3));
        } else {
            this.activity.runOnUiThread(() -> {
            // The protection item is removed and the basket refreshed only when a protection
            // product is configured; getCartProtection is called twice, so it must return the same
            // non-null value both times.
            if (FeatureFlags.getCartProtection() != null) {
                BelritoApplication.instance.removeSelection(FeatureFlags.getCartProtection().getId());
                this.activity.refreshBasket();
                this.activity.basketAdapter.update();
            }
            // These two view updates run whether or not a protection product exists, so the
            // no-coverage text always shows after a failure.
            this.activity.protectionContainer.setVisibility(View.GONE);
            this.activity.protectionText.setText(this.activity.getResources().getString(StringRes2.cart_protection_no_coverage));
            });
        }
    }
}
