/*
 * Posts a ResultDialogRunnable to the main thread with the success flag, the stored message and
 * the ResultCallback2; the args it receives are ignored.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ResultDialogRunnable;

public final class ShowcaseMessageCallback implements ResultCallback {

    public final String message;
    public final ResultCallback2 callback;

    public ShowcaseMessageCallback(String message, ResultCallback2 callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ResultDialogRunnable(success, message, callback));
    }
}
