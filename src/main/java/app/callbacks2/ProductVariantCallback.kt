/*
 * Relays a boolean result to the UI thread as a dismiss task carrying the dialog, product, variant
 * and quantity. The dialog, product ID and variant ID must all be non-null when the result
 * arrives.
 */
package app.callbacks2

import android.app.AlertDialog
import analytics.BooleanCallback
import com.belrito.base.activity.BaseProductDetailActivity

class ProductVariantCallback(private val activity: BaseProductDetailActivity, private val dialog: AlertDialog?, private val productId: String?, private val variantId: String?, private val quantity: Int) : BooleanCallback {
    override fun onResult(success: Boolean) {
        activity.runOnUiThread(DialogDismissRunnable(dialog!!, success, productId!!, activity, variantId!!, quantity))
    }
}
