/*
 * Moves a service result onto the UI thread as a ServiceCompleteTask with mode 0, passing the id
 * and handle flags and the page listener; the varargs results are not forwarded.
 */
package app.callbacks2

import analytics.BooleanResultListener
import com.belrito.base.activity.BaseProductDetailActivity
import ref.BooleanHolder
import app.shopify.ResultCallback2

class ServiceCompleteCallback(val activity: BaseProductDetailActivity, val idDone: BooleanHolder, val handleDone: BooleanHolder, val pageDone: BooleanResultListener) : ResultCallback2 {

    override fun onResult(z: Boolean, vararg results: Any?) {
        activity.runOnUiThread(ServiceCompleteTask(z, idDone, handleDone, pageDone, 0))
    }
}
