/*
 * Holds process-wide app-indexing state: a lazily created session id, plus flags for whether
 * indexing is enabled and whether a session request is running. startIndexing sets
 * indexingInProgress and hands the network request to UiActionRunnable type 0 on the shared
 * executor. That runnable updates indexingEnabled, then either clears sessionId or runs
 * pendingTask, and finally resets the in-progress flag.
 */
package app.actions

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import app.dispatch.AppEnvironment
import instrument.CrashGuard as ErrorLogger
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AppIndexingManager {
    @JvmField val eventLogger = EventTracker()
    @JvmField val enabled = AtomicBoolean(true)
    @JvmField val indexingEnabled = AtomicBoolean(false)
    @Volatile @JvmField var indexingInProgress = false
    @JvmField var sensorManager: SensorManager? = null
    @JvmField var sessionId: String? = null
    @JvmField var pendingTask: PendingTask? = null

    /** Returns the device session id, creating it on first use. */
    @JvmStatic
    fun getSessionId(): String? {
        if (ErrorLogger.isDisabled(AppIndexingManager::class.java)) return null
        return try {
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString()
            }
            sessionId as String
        } catch (th: Throwable) {
            ErrorLogger.handleThrowable(th, AppIndexingManager::class.java)
            null
        }
    }

    fun startIndexing(str: String) {
        if (ErrorLogger.isDisabled(this)) return
        try {
            // Calls made while a request is outstanding return here without queuing another one.
            if (indexingInProgress) return
            indexingInProgress = true
            AppEnvironment.executor().execute(UiActionRunnable(str, 0))
        } catch (th: Throwable) {
            ErrorLogger.handleThrowable(th, this)
        }
    }
}
