/*
 * Handles the OK button of a DialogHelper info alert: it dismisses the helper's current dialog and
 * then runs the action if one was given. kind is stored along with them.
 */
package analytics;

import android.view.View;

/**
 * OK button of an info alert: closes the alert, then runs its action when there is one (the info
 * alert passes none).
 */
public final class InfoAlertClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final Runnable action;
    public final int kind;

    public InfoAlertClickListener(DialogHelper owner, Runnable action, int kind) {
        this.owner = owner;
        this.action = action;
        this.kind = kind;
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
