/*
 * Shows a failed shipping-address save. run casts target to the shipping fragment, re-enables its
 * continue control, and then opens a warning dialog with the general error text and an upper-cased
 * OK button.
 */
package androidx.core.view;

import com.belrito.base.fragment.CommonShippingFragment;

import analytics.DialogHelper;
import app.variant.StringRes2;

/**
 * A Runnable run on the UI thread; the app uses kind 1 only.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Saving the shipping address failed: the step can be tried again, and the general error is
     * shown.
     */
    @Override
    public final void run() {
        CommonShippingFragment fragment = (CommonShippingFragment) this.target;
        // Continue is enabled before the alert opens, so the control is already usable when the
        // alert is dismissed.
        fragment.enableContinue();
        // toUpperCase uses the default locale; the null and false arguments go to showWarningAlert
        // unchanged.
        new DialogHelper(fragment.getContext()).showWarningAlert(fragment.getString(StringRes2.ann_error_has_occured),
                fragment.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
    }
}
