/*
 * Runs one of two fixed actions, chosen by mode. Mode 0 hands SyncController's pending events to
 * CacheManager.persist and then starts a new empty EventBatch, all inside a CrashGuard check. Any
 * other mode posts a new FilterChangedEvent on the default EventBus.
 */
package app.startup;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import org.greenrobot.eventbus.EventBus;
import filters.FilterChangedEvent;
import instrument.CrashGuard;

public final class CacheResetTask implements Runnable {
    public static final CacheResetTask zeroInstance = new CacheResetTask(0);
    public static final CacheResetTask oneInstance = new CacheResetTask(1);
    // selects the branch taken in run()
    public final int mode;

    public CacheResetTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SyncController syncController = SyncController.INSTANCE;
                if (!CrashGuard.isDisabled(SyncController.class)) {
                    try {
                        CacheManager cacheManager = CacheManager.INSTANCE;
                        CacheManager.persist(SyncController.pendingEvents);
                        // The batch is replaced only after persist returns; if persist throws, the
                        // old batch stays pending and the throwable goes to CrashGuard.
                        SyncController.pendingEvents = new EventBatch();
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(th, SyncController.class);
                    }
                }
                return;
            default:
                int filterCount = IntegrationSearchFilterActivity.filterCount;
                EventBus.getDefault().post(new FilterChangedEvent());
                return;
        }
    }
}
