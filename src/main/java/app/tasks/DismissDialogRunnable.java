/*
 * Bundles three deferred actions in one Runnable, picked by kind, with first and second cast per
 * branch: reporting an audio sink error, running a task on behalf of a future, or closing a
 * currency dialog after refreshing the activity.
 */
package app.tasks;

import android.app.AlertDialog;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.belrito.theme5.activity.Theme5MainActivity;

import concurrent.TaskFuture;

import org.greenrobot.eventbus.EventBus;

import events.ListRefreshEvent;

import util.Response2;

public final class DismissDialogRunnable implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public DismissDialogRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.first;
                Exception exception = (Exception) this.second;
                // The dispatcher keeps its listener to itself; audioSinkError() passes the error on.
                int sdkInt = Response2.SDK_INT;
                dispatcher.audioSinkError(exception);
                return;
            case 1:
                Runnable task = (Runnable) this.first;
                // The callback must be a TaskFuture.ForwardingCallback, because the catch below
                // casts it to reach its owner.
                TaskFuture.Callback callback = (TaskFuture.Callback) this.second;
                try {
                    task.run();
                    return;
                } catch (Exception e) {
                    ((TaskFuture.ForwardingCallback) callback).owner.setException(e);
                    throw e;
                }
            default:
                Theme5MainActivity.DialogListener dialogListener = (Theme5MainActivity.DialogListener) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                Theme5MainActivity theme5MainActivity = dialogListener.owner;
                int defaultValue = Theme5MainActivity.DEFAULT_VALUE;
                // The currency text is updated and the list refresh event is posted on the default
                // EventBus before the dialog is dismissed.
                theme5MainActivity.updateCurrencyText();
                EventBus.getDefault().post(new ListRefreshEvent());
                alertDialog.dismiss();
                return;
        }
    }
}
