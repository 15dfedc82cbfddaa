/*
 * Relays a boolean result to the UI thread as a task that gets the dialog, message and URI. The
 * dialog must be non-null by then.
 */
package app.callbacks2

import android.app.AlertDialog
import android.net.Uri
import analytics.BooleanCallback
import com.belrito.base.activity.BaseProductDetailActivity

class ProductUriCallback(private val activity: BaseProductDetailActivity, private val dialog: AlertDialog?, private val message: String?, private val uri: Uri) : BooleanCallback {
    override fun onResult(success: Boolean) {
        activity.runOnUiThread(ProductOpenTask(dialog!!, success, activity, message, uri))
    }
}
