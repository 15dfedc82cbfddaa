/*
 * Whatever kind is given, run does the same thing: it posts a list refresh event on the default
 * event bus and then dismisses second as an alert dialog.
 */
package handlers;

import android.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import events.ListRefreshEvent;

/**
 * Runs the step its kind names on first and second. Its callers use kind 4: after a currency
 * reload on the tab bar screen (first), the screen goes back to its first menu item so prices are
 * drawn again, and the progress dialog (second) is closed.
 */
public final class DialogActionRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DialogActionRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // second has to be an AlertDialog, or this cast throws before anything is posted.
        AlertDialog dialog = (AlertDialog) this.second;
        // The refresh event is posted before the dialog is dismissed, as on the drawer screen.
        EventBus.getDefault().post(new ListRefreshEvent());
        dialog.dismiss();
    }
}
