/*
 * run always hides the basket's progress layout first. On success it forwards productUrl, flag and
 * message to continueCheckout and stops. On failure it clears the static isRunning flag, enables
 * the checkout button and layout again, and shows a warning.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.DialogHelper;
import app.variant.StringRes2;

/**
 * The step before checkout that BasketCouponHandler waited for has ended. Success goes on to the
 * checkout with the values the step was started with; failure gives the checkout controls back and
 * shows why.
 */
public final class BasketCouponRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final String productUrl;
    public final boolean flag;
    public final String message;
    public final Object[] data;

    public BasketCouponRunnable(CommonBasketActivity activity, boolean success, String productUrl, boolean flag, String message, Object[] data) {
        this.activity = activity;
        this.success = success;
        this.productUrl = productUrl;
        this.flag = flag;
        this.message = message;
        this.data = data;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        activity.progressLayout.setVisibility(View.GONE);
        if (success) {
            activity.continueCheckout(productUrl, flag, message);
            return;
        }
        // isRunning is a static field, so it is shared by every basket activity instance, not held
        // by this one alone.
        CommonBasketActivity.isRunning = false;
        activity.checkoutButton.setEnabled(true);
        activity.checkoutLayout.setEnabled(true);
        // The first value is the reason when the request gave one.
        String text = data != null && data.length > 0 && data[0] != null
                ? String.valueOf(data[0]) : activity.getString(StringRes2.ann_error_has_occured);
        new DialogHelper(activity).showWarningAlert(text, activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
    }
}
