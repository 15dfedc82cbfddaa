package app.callbacks2

import analytics.BooleanResultListener
import java.util.concurrent.atomic.AtomicInteger
import ref.BooleanHolder
import ref.CallCounter

/**
 * Counts down outstanding service calls; the page completes only when both this stage and the id
 * stage are done.
 */
class ServiceCountRunnable(val callCount: CallCounter, val handleDone: BooleanHolder, val idDone: BooleanHolder, val pageDone: BooleanResultListener) : Runnable {

    override fun run() {
        // A new AtomicInteger replaces the holder's value, so the decrement must happen on one
        // thread to stay consistent.
        val counter = AtomicInteger((callCount.value as AtomicInteger).decrementAndGet())
        callCount.value = counter
        // The last finished service call completes the page once the id stage is done too
        when(counter.get() < 1) {
            true -> {
                handleDone.value = true
                if (idDone.value) {
                    pageDone.onResult2(true)
                }
            }
            false -> {}
        }
    }
}
