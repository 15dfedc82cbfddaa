/*
 * Delivers a stored boolean outcome to a listener when run; MainThreadResultCallback2 posts it to
 * the main looper so the listener runs on the UI thread.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics.BooleanResultListener;

public final class BooleanResultRunnable implements Runnable {
    public final boolean success;
    public final BooleanResultListener callback;

    @Override
    public final void run() {

        boolean result = this.success;
        BooleanResultListener callback = this.callback;
        // A false result leaves lastRequestSucceeded unchanged rather than resetting it.
        if(result)
            BelritoApplication.instance.lastRequestSucceeded = true;
        callback.onResult2(result);
    }
    public BooleanResultRunnable(boolean result, BooleanResultListener callback) {
        this.success = result;
        this.callback = callback;
    }
}
