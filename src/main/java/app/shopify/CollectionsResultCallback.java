/*
 * Wraps another BooleanResultListener so that onResult2 reaches it on the main looper, whatever
 * thread made the call; the flag passes through unchanged.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanResultListener;

/**
 * Tells the listener, on the main thread, whether the loaded collections were stored.
 */
public final class CollectionsResultCallback implements BooleanResultListener {
    public final BooleanResultListener listener;

    public CollectionsResultCallback(BooleanResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult2(final boolean success) {
        // The call is posted rather than made directly, so the wrapped listener runs after
        // onResult2 returns, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult2(success);
            }
        });
    }
}
