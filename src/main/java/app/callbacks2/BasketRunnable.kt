/*
 * Finishes an add-to-cart flow on the description screen. It clears the loading view, then either
 * puts the variant in the basket, posts a basket update and opens the basket screen, or passes the
 * title, id and quantity back to continueAddToCart.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.DetailTabDescriptionActivity
import analytics.ShopUtils
import org.greenrobot.eventbus.EventBus
import events.BasketUpdatedEvent

/** Hides the loading view, then either adds the product to the basket and opens it, or hands the product back to the activity. */
class BasketRunnable(val activity: DetailTabDescriptionActivity, val goToBasket: Boolean, val productId: String, val productTitle: String, val quantity: Int) : Runnable {
    override fun run() {
        val activity = this.activity
        val goToBasket = this.goToBasket
        val productId = this.productId
        val productTitle = this.productTitle
        val quantity = this.quantity
        // This touches views, so run must execute on the main thread; the loading view is hidden
        // on both paths.
        activity.loadingView.visibility = View.GONE
        if (goToBasket) {
            // This path adds the literal count 1; quantity is read only by the other branch.
            BelritoApplication.instance.addToBasket(ShopUtils.toVariantGid(productId), 1)
            EventBus.getDefault().post(BasketUpdatedEvent())
            val basketIntent = Intent(activity.getContext(), ShopUtils.getActivityClass("basket", false))
            activity.startActivity(basketIntent)
        } else {
            activity.continueAddToCart(productTitle, productId, quantity)
        }
    }
}
