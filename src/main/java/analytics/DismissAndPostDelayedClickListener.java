/*
 * On click, posts the action wrapped in DeferredActionRunnable with code 2, 500 ms later, to the
 * handler that DialogHandlers gives for the helper's dialog. Despite the class name, no dismiss
 * call is made here.
 */
package analytics;

import android.view.View;

import dialogs.DialogHandlers;

public final class DismissAndPostDelayedClickListener implements View.OnClickListener {
    public final DialogHelper owner;

    public final Runnable action;

    public DismissAndPostDelayedClickListener(DialogHelper owner2, Runnable runnable) {
        this.owner = owner2;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper owner2 = this.owner;
        Runnable runnable = this.action;
        DialogHandlers.handlerFor(owner2.dialogBuilder.dialog).postDelayed(new app.clicklisteners.DeferredActionRunnable(runnable, 2), 500);
    }
}
