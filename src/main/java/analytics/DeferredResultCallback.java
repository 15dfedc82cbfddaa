/*
 * Moves result handling to the main thread. Each call posts the saving and forwarding onto the
 * main looper, so the wrapped callback runs later on the main thread whichever thread delivered
 * the result.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;
import model.FastActionHolder;

public class DeferredResultCallback implements ResultCallback {
    public final ResultCallback callback;
    public final FastActionHolder model;

    public DeferredResultCallback(final ResultCallback callback, final FastActionHolder model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... results) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // On success the delivered holder is saved and forwarded; on failure the fallback
                // model from construction is saved and forwarded instead. Either way the callback
                // receives true.
                if (success) {
                    // results[0] must be a FastActionHolder, or the cast throws inside the posted
                    // task.
                    LocalDataStore.saveRecord((FastActionHolder) results[0]);
                    callback.onResult(true, results[0]);
                } else {
                    LocalDataStore.saveRecord(model);
                    callback.onResult(true, model);
                }
            }
        });
    }
}
