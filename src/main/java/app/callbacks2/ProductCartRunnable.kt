/*
 * Shows a progress dialog on the showcase web screen, then loads product detail for the converted
 * product ID. The dialog and both IDs go to a variant handler that receives the response.
 */
package app.callbacks2

import analytics.ShopUtils
import analytics.VariantResultHandler
import app.annotation.ProductRequest
import app.shopify.StartupManager
import com.belrito.base.activity.CommonShowcaseUrlActivity

class ProductCartRunnable(private val host: CommonShowcaseUrlActivity.WebAppInterface, private val productId: String, private val variantId: String) : Runnable {
    override fun run() {
        val activity = host.activity
        val dialog = ShopUtils.createProgressDialog(activity)
        dialog.show()
        StartupManager.loadProductDetail(ProductRequest(ShopUtils.toProductGid(productId)), VariantResultHandler(activity, dialog, variantId, productId, 1))
    }
}
