package app.startup

import android.view.View
import app.dispatch.LogCategory
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.fragment.CommonShippingFragment
import instrument.CrashGuard as ErrorLogger
import support.DiskCache
import support.ImportFlag
import support.ProxyState
import java.util.PriorityQueue
import java.util.concurrent.locks.Lock

/**
 * [Runnable] that runs one of four small tasks on `target`, chosen by `kind`:
 *
 *  - kind 0: runs [SyncController.sync] for the [SyncReason] target unless
 *    [ErrorLogger] suppresses [SyncController].
 *  - kind 1: clears the [DiskCache]'s trim-pending flag under its lock,
 *    deletes the oldest cache files while the cache holds more than 1 MB or
 *    more than 1024 files, then signals the waiters on the cache's condition.
 *  - kind 2: re-enables the [CommonSignUpActivity] sign-up button and hides
 *    its progress view.
 *  - any other kind: re-enables the [CommonShippingFragment] submit button
 *    and hides the host [CommonCheckoutActivity]'s progress view.
 */
class SwitchedTaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The whole sync is skipped while SyncController is suppressed, and any Throwable it
            // throws is logged, not rethrown.
            0 -> if (!ErrorLogger.isDisabled(
                    SyncController::class.java
                )
            ) {
                try {
                    SyncController.sync((target as SyncReason))
                } catch (th: Throwable) {
                    ErrorLogger.handleThrowable(
                        th,
                        SyncController::class.java
                    )
                }
            }

            1 -> {
                val cache = (target as DiskCache)
                val stateLock: Lock = cache.lock
                // The trim-pending flag is cleared under the cache lock before the scan begins, so
                // a trim request made during the scan sets it again.
                stateLock.lock()
                try {
                    cache.isTrimPending = false
                } finally {
                    stateLock.unlock()
                }
                try {
                    // check if the disk cache size is above limit
                    ProxyState.log(
                        LogCategory.CACHE,
                        DiskCache.TAG,
                        "trim started"
                    )
                    // size and count are built only from files added to the queue.
                    var size: Long = 0
                    var count: Long = 0
                    // Files leave in CacheEntry's natural order.
                    val time = PriorityQueue<DiskCache.CacheEntry>()
                    val cachedFiles = cache.directory.listFiles(ImportFlag.filter)
                    // listFiles returns null when the directory cannot be listed. Size and count
                    // then stay 0 and nothing is deleted.
                    if (cachedFiles != null) {
                        for (file in cachedFiles) {
                            val entry = DiskCache.CacheEntry(file)
                            time.add(entry)
                            ProxyState.log(
                                LogCategory.CACHE,
                                DiskCache.TAG,
                                "  trim considering time=" + entry.modifiedTime + " name=" + entry.file.name
                            )
                            size += file.length()
                            count++
                        }
                    }

                    // Limits are 1048576 bytes and 1024 files. For example, 1030 files totalling
                    // 500 KB lose their first 6 queued entries.
                    while (size > 1024 * 1024 || count > 1024) {
                        // Both counters reach zero only when the queue is empty, so the loop stops
                        // before remove() could run on an empty queue.
                        val file = (time.remove()).file
                        ProxyState.log(
                            LogCategory.CACHE,
                            DiskCache.TAG,
                            "  trim removing " + file.name
                        )
                        // The length is read before the delete, while the file still exists.
                        size -= file.length()
                        count--
                        file.delete()
                    }
                } finally {
                    val stateLock = cache.lock
                    stateLock.lock()
                    try {
                        cache.condition.signalAll()
                    } finally {
                        stateLock.unlock()
                    }
                }
            }

            2 -> {
                (target as CommonSignUpActivity).signUpButton.isEnabled = true
                target.progressView.visibility = View.GONE
            }

            else -> {
                val fragment = (target as CommonShippingFragment)
                fragment.submitButton.isEnabled = true
                (fragment.activity as CommonCheckoutActivity).progressView.visibility = View.GONE
            }
        }
    }
}
