package app.shopify;

import analytics.ProductUtils;
import java.util.List;

/**
 * Runs a result callback with the given list; mode picks whether the list is prepared first.
 */
public final class ResultCallbackRunnable implements Runnable {
    public final int mode;
    public final List items;
    public final ResultCallback callback;

    /**
     * Mode 1 calls ProductUtils.saveList on the list before reporting; the other
     * constructor, with swapped arguments, sets mode 0 and reports the list as is.
     */
    public ResultCallbackRunnable(List items, ResultCallback callback) {
        this.mode = 1;
        this.items = items;
        this.callback = callback;
    }

    public ResultCallbackRunnable(ResultCallback callback, List items) {
        this.mode = 0;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Both modes always report success.
                this.callback.onResult(true, this.items);
                break;
            default:
                List items = this.items;
                ProductUtils.saveList(items);
                this.callback.onResult(true, items);
                break;
        }
    }
}
