package app.lazy

import core.BackgroundTaskService
import core.TaskType

/**
 * Base class for groups of lazily created values that can be resolved
 * together on a background thread.
 */
abstract class LazyValueRegistry {

    @JvmField
    val pending: MutableList<Lazy<*>> = ArrayList()

    /**
     * Wraps the factory in a lazy and records it in pending, so evaluateAllInBackground forces it
     * later. The factory still runs at most once.
     */
    fun <T> defer(factory: () -> T): Lazy<T> {
        val lazy = lazy { factory() }
        pending.add(lazy)
        return lazy
    }

    /**
     * Forces every deferred value to initialise on a background thread and
     * waits until that has finished. Any failure is swallowed.
     */
    fun evaluateAllInBackground(bgTaskService: BackgroundTaskService, taskType: TaskType) {
        runCatching {
            bgTaskService.submit(taskType, Runnable {
                // Reading value forces initialisation, and the result is discarded.
                for (lazy in pending) lazy.value
            }).get()
        }
    }
}
