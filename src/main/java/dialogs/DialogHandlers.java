/*
 * Static helper for dialog buttons; the private constructor prevents instances.
 */
package dialogs;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Dialog buttons whose action runs after the dialog is gone.
 */
public final class DialogHandlers {

    private DialogHandlers() {
    }

    /**
     * Closes the dialog and returns the main-thread handler on which the caller posts what follows
     * it.
     */
    public static Handler handlerFor(Dialog dialog) {
        dialog.dismiss();
        // A new Handler on the main looper is made on each call; anything posted to it runs on the
        // main thread after the work already queued there, which includes the dismissal.
        return new Handler(Looper.getMainLooper());
    }
}
