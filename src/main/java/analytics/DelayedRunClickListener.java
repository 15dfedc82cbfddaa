/*
 * On click, schedules the action 500 ms later, wrapped in RunnableTask with code 3, on the handler
 * that DialogHandlers returns for the helper's dialog. No dismiss call is made.
 */
package analytics;

import android.view.View;

import dialogs.DialogHandlers;
import tasks.RunnableTask;

public final class DelayedRunClickListener implements View.OnClickListener {
    public final DialogHelper owner;

    public final Runnable action;

    public DelayedRunClickListener(DialogHelper owner2, Runnable runnable) {
        this.owner = owner2;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper owner2 = this.owner;
        Runnable runnable = this.action;
        DialogHandlers.handlerFor(owner2.dialogBuilder.dialog).postDelayed(new RunnableTask(runnable, 3), 500);
    }
}
