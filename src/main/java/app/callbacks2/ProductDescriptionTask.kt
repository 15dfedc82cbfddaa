/*
 * Runnable that calls the activity's openProductDetail with the stored message, the product id and
 * a fixed third argument of 0.
 */
package app.callbacks2

import com.belrito.base.activity.BaseProductDetailActivity

class ProductDescriptionTask(
    val activity: BaseProductDetailActivity,
    val successMsg: String?,
    val productId: String?
) : Runnable {
    override fun run() {
        activity.openProductDetail(successMsg, productId, 0)
    }
}
