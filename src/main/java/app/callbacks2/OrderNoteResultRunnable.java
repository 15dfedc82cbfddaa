/*
 * Applies the result of saving an order note. It always hides the progress bar. On success it
 * returns an OK result and closes the screen. On failure it shows a warning with the supplied
 * message or a generic one.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonOrderNoteActivity;

import analytics.DialogHelper;
import app.variant.StringRes2;

public final class OrderNoteResultRunnable implements Runnable {
    public final CommonOrderNoteActivity activity;
    public final boolean success;
    public final Object[] args;

    public OrderNoteResultRunnable(CommonOrderNoteActivity activity, boolean success, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonOrderNoteActivity activity = this.activity;
        boolean success = this.success;
        Object[] args = this.args;
        activity.progressBar.setVisibility(View.GONE);
        if (success) {
            // -1 is Activity.RESULT_OK, so the screen that opened this one sees a successful
            // result.
            activity.setResult(-1);
            activity.finish();
        } else {
            // The generic text is used when args is null or empty, or when args[0] is null.
            new DialogHelper(activity).showWarningAlert((args == null || args.length <= 0 || args[0] == null) ? activity.getString(StringRes2.ann_error_has_occured) : (String) args[0], activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
        }
    }

}
