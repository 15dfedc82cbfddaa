/*
 * Lowers a basket line's quantity by one when clicked, but never below one. The count is read and
 * written in the adapter's quantities map under the key found at the same index in basketKeys.
 * After the change, the whole map is persisted, the row's amount text is updated, the basket
 * activity is refreshed, and removal of one unit is reported to three analytics trackers.
 */
package app.clicklisteners;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import model.CartItem;

import analytics.AnalyticsManager;

/**
 * Decreases the quantity of a basket item by one, down to one.
 */
public final class BasketDecrementClickListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CartItem item;
    public final CommonBasketAdapter2.BasketHolder holder;

    public BasketDecrementClickListener(CommonBasketAdapter2 adapter, int holderPosition, CommonBasketAdapter2.BasketHolder vh, CartItem cartItem) {
        this.adapter = adapter;
        this.position = holderPosition;
        this.holder = vh;
        this.item = cartItem;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while the adapter's progress bar is showing. A null progress bar
        // counts as idle.
        if (adapter.progressBar == null || adapter.progressBar.getVisibility() != View.VISIBLE) {
            int amount = adapter.quantities.get(adapter.basketKeys.get(position)).intValue();
            // At 1 nothing happens: nothing is saved and no event is sent. For example, 3 becomes
            // 2, but 1 stays 1.
            if (amount > 1) {
                String text = String.valueOf(--amount);
                adapter.quantities.put(adapter.basketKeys.get(position), Integer.valueOf(amount));
                BelritoApplication.instance.saveBasketItems(adapter.quantities);
                holder.amountTv.setText(text);
                ((CommonBasketActivity) adapter.context).refreshBasket();
                AnalyticsManager.getInstance().trackAdjustRemoveFromCart(item.getProductId(), item.getVariantId(), 1);
                AnalyticsManager.getInstance().trackBranchRemoveFromCart(item.getProductId(), item.getVariantId(), 1);
                AnalyticsManager.getInstance().trackMatomoRemoveFromCart(item.getProductId(), item.getVariantId(), 1);
            }
        }
    }
}
