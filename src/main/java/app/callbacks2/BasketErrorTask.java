/*
 * Finishes a checkout step on the basket screen. On success it passes value, flag and detail to
 * continueCheckout and returns. On failure it shows an error alert titled with the upper-cased
 * warning string.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.DialogHelper;
import app.variant.StringRes2;

import java.util.Objects;

public final class BasketErrorTask implements Runnable {
    public final boolean success;
    public final String value;
    public final boolean flag;
    public final String detail;
    public final CommonBasketActivity activity;

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        String value = this.value;
        boolean flag = this.flag;
        String detail = this.detail;
        Object[] args = this.args;
        Objects.requireNonNull(activity);
        if (success) {
            activity.continueCheckout(value, flag, detail);
            return;
        }
        DialogHelper alertDialogHelper = new DialogHelper(activity);
        String upperCase = BelritoApplication.instance.getResources().getString(StringRes2.alert_title_warning).toUpperCase();
        String string = activity.getString(StringRes2.ann_error_has_occured);
        // The message falls back to the generic error string unless args has a non-null first
        // element. That element is converted with String.valueOf, so any type works; for example,
        // args = {404} shows "404".
        if (args != null && args.length > 0 && args[0] != null) {
            string = String.valueOf(args[0]);
        }
        alertDialogHelper.showErrorAlert(upperCase, string, activity.getString(StringRes2.button_title_ok), null, false);
    }

    /**
     * Error payload, read only on the failure path.
     */
    public final Object[] args;

    public BasketErrorTask(
            CommonBasketActivity activity,
            boolean success,
            String value,
            boolean flag,
            String detail,
            Object[] args
    ) {
        this.activity = activity;
        this.success = success;
        this.value = value;
        this.flag = flag;
        this.detail = detail;
        this.args = args;
    }
}
