/*
 * A click dismisses the owner's current dialog first and then runs action if it is not null. Kind
 * does not change what a click does.
 */
package listeners;

import android.view.View;

import analytics.DialogHelper;

/**
 * Button of a dialog shown by a DialogHelper: a press closes the dialog, then runs the button's
 * action when there is one.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final Runnable action;
    public final int kind;

    public RunnableClickListener(DialogHelper owner, Runnable action, int kind) {
        this.owner = owner;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the dialog is already gone when the action runs, and stays gone
        // even if the action throws.
        owner.dialogBuilder.dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
