/*
 * Sets a basket line to an exact quantity and reports the difference. It compares the stored count
 * under basketKeys[position] with the new quantity and sends an add or a remove event for the
 * difference to three analytics trackers. Only after that does it store the new value, persist the
 * whole map, and refresh both the adapter and the basket activity, because the events need the old
 * count.
 */
package app.clicklisteners;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import model.CartItem;

import analytics.AnalyticsManager;

/**
 * Sets a new quantity on a basket item and reports the change.
 *
 */
public final class BasketQuantityUpdateRunnable implements Runnable {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final int quantity;
    public final CartItem item;

    public BasketQuantityUpdateRunnable(CommonBasketAdapter2 adapter, int position, int quantityUpdate, CartItem item) {
        this.adapter = adapter;
        this.position = position;
        this.quantity = quantityUpdate;
        this.item = item;
    }

    @Override
    public final void run() {
        // The Integer from the map is unboxed, so this is a numeric comparison. An equal quantity
        // sends no event but is still saved below.
        if (adapter.quantities.get(adapter.basketKeys.get(position)) != this.quantity) {
            // An increase from a positive count is reported as an add of the difference: 2 to 5
            // reports 3 added. Every other change goes to the remove branch as stored minus new: 5
            // to 2 reports 3 removed.
            if (adapter.quantities.get(adapter.basketKeys.get(position)) > 0
                    && adapter.quantities.get(adapter.basketKeys.get(position)) < this.quantity) {
                AnalyticsManager.getInstance().trackEcommerceAddToCart(item, this.quantity - adapter.quantities.get(adapter.basketKeys.get(position)), "basket");
                AnalyticsManager.getInstance().trackAdjustAddToCart(item, this.quantity - adapter.quantities.get(adapter.basketKeys.get(position)), "basket");
                AnalyticsManager.getInstance().trackBranchAddToCart(item, this.quantity - adapter.quantities.get(adapter.basketKeys.get(position)), "basket");
            } else {
                AnalyticsManager.getInstance().trackMatomoRemoveFromCart(item.getProductId(), item.getVariantId(), adapter.quantities.get(adapter.basketKeys.get(position)) - this.quantity);
                AnalyticsManager.getInstance().trackAdjustRemoveFromCart(item.getProductId(), item.getVariantId(), adapter.quantities.get(adapter.basketKeys.get(position)) - this.quantity);
                AnalyticsManager.getInstance().trackBranchRemoveFromCart(item.getProductId(), item.getVariantId(), adapter.quantities.get(adapter.basketKeys.get(position)) - this.quantity);
            }
        }

        // notifyDataSetChanged makes the list rebind every row from the updated map, not just this
        // one.
        adapter.quantities.put(adapter.basketKeys.get(position), this.quantity);
        BelritoApplication.instance.saveBasketItems(adapter.quantities);
        adapter.notifyDataSetChanged();
        ((CommonBasketActivity) adapter.context).refreshBasket();
    }
}
