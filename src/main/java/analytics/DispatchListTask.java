/*
 * Main-thread step that stores a product list through ProductUtils and then reports it to a
 * ResultCallback. On success the list comes from args[0]; otherwise the fallback list given at
 * construction is used. Both paths report true.
 */
package analytics;

import app.shopify.ResultCallback;

import java.util.List;

public final class DispatchListTask implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final List list;

    public DispatchListTask(boolean success, Object[] args, ResultCallback callback, List list) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        if (this.success) {
            final Object obj = args[0];
            // The list is saved before the callback is notified.
            ProductUtils.saveList((List) obj);
            this.callback.onResult(true, obj);
            return;
        }
        ProductUtils.saveList(this.list);
        this.callback.onResult(true, this.list);
    }
}
