/*
 * Runnable that closes a product-detail dialog and then acts on an add-to-basket result.
 */
package app.callbacks2

import analytics.ShopUtils
import android.app.AlertDialog
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import events.BasketUpdatedEvent

class DialogDismissRunnable(val dialog: AlertDialog, val success: Boolean, val productId: String, val activity: BaseProductDetailActivity, val variantId: String, val quantity: Int) : Runnable {

    override fun run() {
        // Dismissal comes before the branch, so the dialog closes on success and failure alike.
        dialog.dismiss()
        when(success) {
            true -> {
                // Adds the chosen variant in the chosen quantity, then announces the basket change and opens
                // the basket.
                BelritoApplication.instance.addToBasket(ShopUtils.toVariantGid(variantId), quantity)
                EventBus.getDefault().post(BasketUpdatedEvent())
                activity.startActivity(Intent(activity.getmContext(), ShopUtils.getActivityClass("basket", false)))
            }
            // On failure nothing is added here; the activity gets the variant id, product id and
            // quantity to handle it.
            false -> activity.onAddToCartFailed(variantId, productId, quantity)
        }
    }
}
