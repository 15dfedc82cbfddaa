/*
 * Bridges a ResultCallback to CounterCompletionRunnable: each onResult posts a runnable carrying
 * the success flag to the main looper. Counting and the final callback therefore run on the main
 * thread, and result values are ignored.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanCallback;

public class CounterResultCallback implements ResultCallback {
    public final AtomicInteger counter;
    public final int expected;
    public final BooleanCallback callback;

    public CounterResultCallback(AtomicInteger counter, int expected, BooleanCallback callback) {
        this.counter = counter;
        this.expected = expected;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CounterCompletionRunnable(counter, success, expected, callback));
    }
}
