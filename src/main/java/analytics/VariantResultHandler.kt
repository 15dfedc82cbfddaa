/*
 * Carries the variant, product and attempt count across an asynchronous product load and, on
 * result, runs an AddToBasketTask with them on the UI thread.
 */
package analytics

import android.app.Activity
import android.app.AlertDialog

class VariantResultHandler(
    private val context: Activity,
    private val dialog: AlertDialog,
    private val variantId: String,
    private val productId: String,
    private val quantity: Int
) :
    BooleanCallback {
    override fun onResult(result: Boolean) {
        context.runOnUiThread(
            AddToBasketTask(
                dialog,
                result,
                variantId,
                context,
                productId,
                quantity
            )
        )
    }
}
