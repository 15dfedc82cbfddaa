/*
 * Runnable that saves the held FastActionHolder through LocalDataStore and then reports the same
 * holder as a success to the wrapped callback.
 */
package analytics;

import app.shopify.ResultCallback;
import model.FastActionHolder;

public class DeferredCompletionRunnable implements Runnable {
    public final FastActionHolder model;
    public final ResultCallback callback;

    public DeferredCompletionRunnable(final FastActionHolder model, final ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        LocalDataStore.saveRecord(model);
        callback.onResult(true, model);
    }
}
