/*
 * Moves a store result onto the UI thread, handing success and the returned objects to an update
 * task for the store list screen.
 */
package app.callbacks2

import app.shopify.ResultCallback
import com.belrito.base.activity.CommonMultiStoreListActivity

class MultiStoreCallback(private val activity: CommonMultiStoreListActivity) : ResultCallback {
    override fun onResult(success: Boolean, vararg objects: Any) {
        activity.runOnUiThread(AddressStoreUpdateTask(success, arrayOf<Any?>(*objects), activity))
    }
}
