/*
 * Handles the cancel button of a DialogHelper no-internet alert: it dismisses the helper's current
 * dialog and then runs the action if one was given.
 */
package analytics;

import android.view.View;

/**
 * Cancel button of the no-internet alert: closes the alert, then runs its action when there is
 * one (the alert passes none).
 */
public final class NoInternetCancelListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final Runnable action;

    public NoInternetCancelListener(DialogHelper owner, Runnable action) {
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
