/*
 * Runs when the sync timer task executes. It clears SyncController.scheduledSync first, so the
 * field is null even when the sync is skipped or throws. It then syncs with reason TIMER unless
 * the flush mode is EXPLICIT_ONLY.
 */
package app.startup;

import instrument.CrashGuard;

public final class TimerFlushTask implements Runnable {
    public static final TimerFlushTask instance = new TimerFlushTask();

    @Override
    public final void run() {
        SyncController syncController = SyncController.INSTANCE;
        if (!CrashGuard.isDisabled(SyncController.class)) {
            try {
                SyncController.scheduledSync = null;
                if (EventLogImpl.Settings.getFlushMode() != EventLog.FlushMode.EXPLICIT_ONLY) {
                    SyncController.sync(SyncReason.TIMER);
                }
            } catch (Throwable th) {
                CrashGuard.handleThrowable(th, SyncController.class);
            }
        }
    }
}
