/*
 * Ignores the result it receives and posts a ServiceCountRunnable to the activity's UI thread.
 * That runnable gets the shared call counter, both completion holders and the page listener, so
 * each finished service call reaches it on the UI thread.
 */
package app.callbacks2

import analytics.BooleanResultListener
import app.shopify.ResultCallback2
import state.BooleanHolder
import state.CallCounter
import com.belrito.base.activity.BaseProductDetailActivity

class ProductServiceRunner(
    val activity: BaseProductDetailActivity,
    val serviceCallCount: CallCounter,
    val handleServiceComplete: BooleanHolder,
    val idServiceComplete: BooleanHolder,
    val pageServicesOnComplete: BooleanResultListener,
) : ResultCallback2 {
    /**
     * Neither result nor data is read, so a failed call posts the same runnable as a successful
     * one.
     */
    override fun onResult(result: Boolean, data: Array<Any>?) {
        activity.runOnUiThread(
            ServiceCountRunnable(
                serviceCallCount,
                handleServiceComplete,
                idServiceComplete,
                pageServicesOnComplete
            )
        )
    }
}
