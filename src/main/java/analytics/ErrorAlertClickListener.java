/*
 * Handles the OK button of a DialogHelper error alert: it dismisses the helper's current dialog
 * and then runs the optional action.
 */
package analytics;

import android.view.View;

/**
 * OK button of an error alert: closes the alert, then runs its action when there is one.
 */
public final class ErrorAlertClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final Runnable action;

    public ErrorAlertClickListener(DialogHelper owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        owner.dialogBuilder.dialog.dismiss();
        // With a null action the button only closes the alert.
        if (action != null) {
            action.run();
        }
    }
}
