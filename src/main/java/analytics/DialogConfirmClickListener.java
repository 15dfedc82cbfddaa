/*
 * Handles the positive button of a DialogHelper confirmation: it dismisses the helper's current
 * dialog and then runs the confirmed action.
 */
package analytics;

import android.view.View;

/**
 * Positive button of a confirmation dialog: closes the dialog, then runs the confirmed action.
 */
public final class DialogConfirmClickListener implements View.OnClickListener {

    public final DialogHelper helper;

    public final Runnable action;

    public DialogConfirmClickListener(DialogHelper helper, Runnable action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        helper.dialogBuilder.dialog.dismiss();
        // The action is run without a null check, so this listener needs a non-null action.
        action.run();
    }
}
