// Stand-in for the Facebook SDK's app event queue (AppEventQueue, here app.startup.SyncController):
// events wait in pendingEvents until a sync. There is no Facebook server here, so a sync hands the
// waiting events to the store (CacheManager), as the SDK does with events it could not send.
package app.startup;

import java.util.concurrent.ScheduledFuture;

public final class SyncController {
    public static final SyncController INSTANCE = new SyncController();
    public static volatile EventBatch pendingEvents = new EventBatch();
    // the timed sync that is waiting to run, if any
    public static volatile ScheduledFuture<?> scheduledSync;
    // why the last sync ran
    public static volatile SyncReason lastReason;

    private SyncController() {
    }

    /**
     * Runs at once here, while the SDK's flush hands the work to its own executor.
     */
    public static synchronized void sync(SyncReason reason) {
        lastReason = reason;
        CacheManager.persist(pendingEvents);
        pendingEvents = new EventBatch();
    }
}
