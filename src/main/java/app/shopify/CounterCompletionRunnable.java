/*
 * Counts one finished sub-task on a shared counter. When the count reaches expected, it reports
 * true to the callback. The application caches are cleared first, but only when this last sub-task
 * succeeded.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanCallback;

public final class CounterCompletionRunnable implements Runnable {
    public final AtomicInteger counter;
    public final boolean success;
    public final int expected;
    public final BooleanCallback callback;

    public CounterCompletionRunnable(AtomicInteger counter, boolean success, int expected, BooleanCallback callback) {
        this.counter = counter;
        this.success = success;
        this.expected = expected;
        this.callback = callback;
    }

    @Override
    public final void run() {
        counter.getAndIncrement();

        if (!success) {
            if (counter.get() == expected) {
                // A failed last sub-task still reports true, so true here means all expected
                // sub-tasks ended.
                callback.onResult(true);
            }
            return;
        }

        if (counter.get() == expected) {
            BelritoApplication.instance.clearCaches();
            callback.onResult(true);
        }
    }
}
