/*
 * Completion step for service callbacks, where mode selects how the three untyped slots are read.
 * In mode 0 the slots are two BooleanHolder flags and a listener. A success marks its own flag and
 * fires the listener only if the other flag is already true. Other modes save a category id list
 * through ProductUtils.saveList and pass it to a ResultCallback.
 */
package app.callbacks2

import app.shopify.ResultCallback
import holders.BooleanHolder
import analytics.BooleanResultListener
import analytics.ProductUtils

class ServiceCompleteTask : Runnable {
    val mode: Int
    val successful: Boolean
    val context: Any?
    val subId: Any?
    val callback: Any?

    constructor(
        successful: Boolean,
        context: Any?,
        subId: Any?,
        callback: Any?,
        mode: Int
    ) {
        this.mode = mode
        this.successful = successful
        this.context = context
        this.subId = subId
        this.callback = callback
    }

    override fun run() {
        when (mode) {
            0 -> {
                val successful = successful
                val idServiceComplete = context as BooleanHolder
                val handleServiceComplete = subId as BooleanHolder
                val pageServicesOnComplete = callback as BooleanResultListener
                // Notify only once both services have completed
                if (successful) {
                    // For example, if handleServiceComplete is still false, the flag is set and
                    // nothing is called. A failure sets no flag.
                    idServiceComplete.value = true
                    if (handleServiceComplete.value) {
                        pageServicesOnComplete.onResult2(true)
                    }
                }
            }
            else -> {
                val successful = successful
                // Other-mode slot layout: context is the result array, subId the ResultCallback
                // and callback the original subscribed category id list.
                val data = context as Array<Any?>?
                val callback = subId as ResultCallback
                val subscribedCategoryIds = this.callback as List<String>?
                if (successful) {
                    // On success the first data element (the translated list) is stored and
                    // passed on.
                    val subs = data!![0] as List<String>?
                    ProductUtils.saveList(subs)
                    callback.onResult(true, data[0])
                } else {
                    // On failure the untranslated list is stored instead, and the callback
                    // still reports true.
                    ProductUtils.saveList(subscribedCategoryIds)
                    callback.onResult(true, subscribedCategoryIds)
                }
            }
        }
    }
}
