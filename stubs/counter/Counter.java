// Stand-in for a counter of the bundled Facebook SDK code (here counter.Counter): a count kept
// under a lock, reported to a listener on the SDK's executor.
package counter;

import app.dispatch.ActionTask;
import sdk.SdkConfig;

public final class Counter {
    public final Object lock = new Object();
    public int count;

    public interface CounterListener {
        void onCount(int count);
    }

    public void increment() {
        synchronized (lock) {
            count++;
        }
    }

    public void report(CounterListener listener) {
        SdkConfig.getExecutor().execute(new ActionTask(this, listener, 2));
    }
}
