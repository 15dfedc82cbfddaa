/*
 * Removes a basket line on click. It asks the basket activity, which must be the adapter's
 * context, to remove the row at this listener's position. The click is ignored while the adapter's
 * progress bar is visible.
 */
package app.clicklisteners;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import model.CartItem;

/*
* Removes a basket item.
*/
public final class BasketRemoveClickListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CartItem item;

    public BasketRemoveClickListener(CommonBasketAdapter2 adapter, int holderPosition, CartItem cartItem) {
        this.adapter = adapter;
        this.position = holderPosition;
        this.item = cartItem;
    }

    public final void onClick(View v) {
        if (adapter.progressBar == null || adapter.progressBar.getVisibility() != View.VISIBLE) {
            CommonBasketActivity activity = (CommonBasketActivity) this.adapter.context;
            this.item.getProductId();
            // The position is fixed when the listener is built, so the row must still sit at that
            // index when clicked.
            activity.removeItem(this.position);
        }
    }
}
