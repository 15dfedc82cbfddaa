/*
 * When run, shows a progress dialog over the page fragment's activity and starts a product detail
 * load through StartupManager; the result goes to a VariantResultHandler that gets the dialog, the
 * variant id, the product id and the value 1.
 */
package app.callbacks

import analytics.ShopUtils
import analytics.VariantResultHandler
import app.annotation.ProductRequest
import app.shopify.StartupManager
import com.belrito.base.fragment.CommonPageFragment

class AddProductRunnable(
    val owner: CommonPageFragment.PageBridge,
    val productId: String,
    val variantId: String
) : Runnable {

    override fun run() {
        val fragment = owner.fragment
        val activity = fragment.activity
        val dialog = ShopUtils.createProgressDialog(activity).apply { show() }

        val request = ProductRequest(ShopUtils.toProductGid(productId))
        // activity!! throws NullPointerException when the fragment has no activity, and by then
        // the progress dialog has already been created.
        val handler = VariantResultHandler(
            activity!!,
            dialog,
            variantId,
            productId,
            1
        )
        StartupManager.loadProductDetail(request, handler)
    }
}
