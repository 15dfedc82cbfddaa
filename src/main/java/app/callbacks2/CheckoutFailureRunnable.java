/*
 * Handles the result of a checkout request on the basket screen by hiding the progress overlay. It
 * then either starts checkout, passing flag through unchanged, or re-enables the checkout controls
 * and shows a warning.
 */
package app.callbacks2;

import android.view.View;

import app.variant.StringRes2;

import analytics.DialogHelper;

import com.belrito.base.activity.CommonBasketActivity;

public final class CheckoutFailureRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutListener outer;
    public final boolean success;
    public final boolean flag;
    public final Object[] args;

    public CheckoutFailureRunnable(
            CommonBasketActivity.CheckoutListener outer,
            boolean success,
            boolean flag,
            Object[] args)
    {
        this.outer = outer;
        this.success = success;
        this.flag = flag;
        this.args = args;
    }

    @Override
    public final void run() {
        final CommonBasketActivity.CheckoutListener outer = this.outer;
        final boolean success = this.success;
        final boolean flag = this.flag;
        final Object[] args = this.args;

        outer.activity.progressLayout.setVisibility(View.GONE);
        if (success) {
            CommonBasketActivity.startCheckout(outer.activity, flag);
        } else {
            // Both controls are enabled again so the user can retry after the failure.
            outer.activity.checkoutButton.setEnabled(true);
            outer.activity.checkoutLayout.setEnabled(true);

            DialogHelper dialogHelper = new DialogHelper(outer.activity);
            // The first argument is shown through String.valueOf; a null first argument, or null
            // or empty args, falls back to the generic error text.
            String item2 = args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : outer.activity.getString(StringRes2.ann_error_has_occured);
            String item3 = outer.activity.getString(StringRes2.button_title_ok);

            dialogHelper.showWarningAlert(item2, item3, null, false);
        }
    }
}
