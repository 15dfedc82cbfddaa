/*
 * run branches on success alone: true hands off to completeShipping and returns, while false
 * re-enables continue and opens a warning alert.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import analytics.DialogHelper;
import app.variant.StringRes2;

/**
 * A shipping result on the UI thread (the app uses kind 0 only): success completes the shipping
 * step; a failure lets the step be tried again and shows the first arg, or the general error.
 */
public final class ShippingResultRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Object[] args;
    public final int kind;

    public ShippingResultRunnable(CommonShippingFragment fragment, boolean success, Object[] args, int kind) {
        this.fragment = fragment;
        this.success = success;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (success) {
            fragment.completeShipping();
            return;
        }
        fragment.enableContinue();
        // With args {"Zip code invalid"} the alert shows that text. Null args, length 0 or a null
        // first entry fall back to the general error string.
        String message = args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0])
                : fragment.getString(StringRes2.ann_error_has_occured);
        // The dialog is built from the fragment's context, and OK is upper-cased in the default
        // locale.
        new DialogHelper(fragment.getContext()).showWarningAlert(message,
                fragment.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
    }
}
