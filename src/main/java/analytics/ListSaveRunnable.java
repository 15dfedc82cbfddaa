/*
 * Stores a list with ProductUtils.saveList and then reports it to the callback as a successful
 * result. Because saving comes first, the callback runs only after the list is stored.
 */
package analytics;

import java.util.List;

import app.shopify.ResultCallback;

public final class ListSaveRunnable implements Runnable {

    public final List list;

    public final ResultCallback callback;

    public ListSaveRunnable(List list, ResultCallback resultCallback) {
        this.list = list;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        List list = this.list;
        ResultCallback callback = this.callback;
        ProductUtils.saveList(list);
        callback.onResult(true, list);
    }
}
