package app.clicklisteners;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import model.CartItem;

import analytics.AnalyticsManager;
import analytics.QuantitySelectListener;

/**
 * Puts the quantity typed into the basket amount dialog on a basket item.
 */
public final class BasketItemRemoveAction implements QuantitySelectListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CartItem item;

    public BasketItemRemoveAction(CommonBasketAdapter2 adapter, int holderPosition, CartItem cartItem) {
        this.adapter = adapter;
        this.position = holderPosition;
        this.item = cartItem;
    }

    @Override
    public void onQuantitySelected(int count) {
        String key = adapter.basketKeys.get(position);
        int amount = adapter.quantities.get(key).intValue();
        adapter.quantities.put(key, Integer.valueOf(count));
        BelritoApplication.instance.saveBasketItems(adapter.quantities);
        ((CommonBasketActivity) adapter.context).refreshBasket();
        // The change is reported like the plus and minus buttons do, by its size.
        if (count > amount) {
            AnalyticsManager.getInstance().trackAdjustAddToCart(item, count - amount, "basket");
            AnalyticsManager.getInstance().trackBranchAddToCart(item, count - amount, "basket");
            AnalyticsManager.getInstance().trackEcommerceAddToCart(item, count - amount, "basket");
        } else if (count < amount) {
            AnalyticsManager.getInstance().trackAdjustRemoveFromCart(item.getProductId(), item.getVariantId(), amount - count);
            AnalyticsManager.getInstance().trackBranchRemoveFromCart(item.getProductId(), item.getVariantId(), amount - count);
            AnalyticsManager.getInstance().trackMatomoRemoveFromCart(item.getProductId(), item.getVariantId(), amount - count);
        }
    }
}
