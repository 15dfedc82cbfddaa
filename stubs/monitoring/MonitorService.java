// Stand-in for the Facebook SDK's performance monitor (here monitoring.MonitorService): once its
// feature is on it is started; there is no Facebook server here, so starting only marks it as
// running.
package monitoring;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MonitorService {
    public static final MonitorService INSTANCE = new MonitorService();
    // set when the SDK feature is on
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
    // set once start() has run
    public static final AtomicBoolean started = new AtomicBoolean(false);

    private MonitorService() {
    }

    public static void start() {
        started.set(enabled.get());
    }
}
