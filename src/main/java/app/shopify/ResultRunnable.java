/*
 * Delivers a boolean outcome when run. On success it clears the application caches before
 * reporting true; on failure it reports false and leaves the caches untouched.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics.BooleanCallback;

public final class ResultRunnable implements Runnable {
    public final boolean success;
    public final BooleanCallback callback;

    public ResultRunnable(boolean success, BooleanCallback callback) {
        this.success = success;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (success) {
            BelritoApplication.instance.clearCaches();
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
    }
}
