/*
 * onClick dismisses the helper's dialog before it runs the task, so the task always starts with
 * the dialog already closed; with a null task, the button only closes the dialog.
 */
package app.callbacks2;

import android.view.View;

import analytics.DialogHelper;

/**
 * Button of a dialog shown by a DialogHelper (kind 1): a press closes the dialog, then runs the
 * given task when there is one.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable task;
    public final int kind;

    public DialogClickListener(DialogHelper dialogHelper, Runnable task, int kind) {
        this.dialogHelper = dialogHelper;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialogHelper.dialogBuilder.dialog.dismiss();
        if (task != null) {
            task.run();
        }
    }
}
