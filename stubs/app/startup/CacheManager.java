// Stand-in for the Facebook SDK's app event store (AppEventStore, here app.startup.CacheManager):
// keeps the events that could not be sent yet. The SDK writes them to a file; this stand-in keeps
// them in memory for the life of the process.
package app.startup;

import java.util.List;
import java.util.Map;

public final class CacheManager {
    public static final CacheManager INSTANCE = new CacheManager();
    // the stored events
    public static final EventBatch stored = new EventBatch();

    private CacheManager() {
    }

    public static void persist(EventBatch batch) {
        synchronized (batch) {
            for (Map.Entry<AccessTokenAppId, List<Object>> entry : batch.events.entrySet()) {
                stored.addEvents(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void save(AccessTokenAppId key, RequestBatch batch) {
        synchronized (batch) {
            stored.addEvents(key, batch.events);
        }
    }
}
