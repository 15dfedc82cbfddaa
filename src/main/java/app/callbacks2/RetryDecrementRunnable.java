/*
 * Counts down outstanding requests on the customization screen and reports the result through the
 * callback. Each success decrements pendingRequests and reports true once the count drops below 1.
 * Any failure reports false at once, so one batch can report false several times.
 */
package app.callbacks2;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.Objects;

import analytics.BooleanResultListener;

public final class RetryDecrementRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final BooleanResultListener callback;

    public RetryDecrementRunnable(
            CustomizeProductDetailActivity activity,
            boolean success,
            BooleanResultListener callback)
    {
        this.activity = activity;
        this.success = success;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final CustomizeProductDetailActivity activity = this.activity;
        final boolean success = this.success;
        final BooleanResultListener callback = this.callback;


        int count = CustomizeProductDetailActivity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        if (success) {
            // With pendingRequests at 2, the first success leaves 1 and reports nothing, and the
            // second leaves 0 and reports true.
            if (--activity.pendingRequests < 1) {
                callback.onResult2(true);
            }
        } else {
            callback.onResult2(false);
        }
    }
}
