/*
 * Runs on the UI thread after a product lookup and either adds the variant to the basket or
 * retries the lookup. On success it posts a BasketUpdatedEvent and opens the basket screen. On
 * failure it starts a new load whose VariantResultHandler schedules another AddToBasketTask with
 * the attempt count raised by one, until the count passes three and an error alert is shown.
 */
package analytics

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import app.annotation.ProductRequest
import app.callbacks.ErrorDialogAction
import app.shopify.StartupManager
import app.variant.StringRes2
import com.belrito.BelritoApplication
import events.BasketUpdatedEvent

class AddToBasketTask(private val dialog: AlertDialog, private val success: Boolean, private val variantId: String, private val context: Activity, private val productId: String, private val quantity: Int) :
    Runnable {
    override fun run() {
        // The progress dialog from the lookup is dismissed first on both paths.
        dialog.cancel()
        if (success) {
            // The quantity field is not used here; one unit of the variant, converted to its GID
            // form, is added.
            BelritoApplication.instance.addToBasket(
                ShopUtils.toVariantGid(variantId),
                1
            )
            org.greenrobot.eventbus.EventBus.getDefault().post(BasketUpdatedEvent())
            val basketIntent: Intent =
                Intent(context, ShopUtils.getActivityClass("basket", false))
            context.startActivity(basketIntent)
        } else {
            // Retry the product lookup up to three times before showing an error
            val qty = quantity + 1
            if (qty > 3) {
                val dialogHelper = DialogHelper(context)
                dialogHelper.showWarningAlert(
                    context.getString(StringRes2.ann_error_has_occured),
                    context.getString(StringRes2.button_title_ok),
                    ErrorDialogAction(
                        context,
                        2
                    ),
                    false
                )
            } else {
                val progerssDialog = ShopUtils.createProgressDialog(context)
                progerssDialog.show()
                StartupManager.loadProductDetail(
                    ProductRequest(
                        ShopUtils.toProductGid(
                            productId
                        )
                    ),
                    VariantResultHandler(
                        context,
                        progerssDialog,
                        variantId,
                        productId,
                        qty
                    )
                )
            }
        }
    }
}
