/*
 * Raises a basket line's quantity by one per click, with no upper limit applied here. It uses the
 * adapter's quantities map through the key at basketKeys[position]. It then persists the full map,
 * updates the row's amount text, refreshes the basket activity, and reports one added unit, tagged
 * "basket", to three analytics trackers.
 */
package app.clicklisteners;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import model.CartItem;

import analytics.AnalyticsManager;

/**
 * Increases the quantity of a basket item by one.
 */
public final class BasketIncrementClickListener implements View.OnClickListener {
    public final int position;
    public final CommonBasketAdapter2 adapter;
    public final CommonBasketAdapter2.BasketHolder holder;
    public final CartItem item;

    public BasketIncrementClickListener(CommonBasketAdapter2 adapter, int holderPosition, CommonBasketAdapter2.BasketHolder vh, CartItem cartItem) {
        this.adapter = adapter;
        this.position = holderPosition;
        this.holder = vh;
        this.item = cartItem;
    }

    @Override
    public final void onClick(View view) {
        // Ignored while the adapter's progress bar is visible. A null bar counts as idle.
        if (adapter.progressBar == null ||
                adapter.progressBar.getVisibility() != View.VISIBLE) {
            // Unboxing throws if the key has no entry in the map. For example, a stored 2 becomes
            // 3 and is saved and shown as "3".
            int amount = adapter.quantities.get(adapter.basketKeys.get(position)).intValue();
            ++amount;
            String text = String.valueOf(amount);
            adapter.quantities.put(adapter.basketKeys.get(position), Integer.valueOf(amount));
            BelritoApplication.instance.saveBasketItems(adapter.quantities);
            holder.amountTv.setText(text);
            ((CommonBasketActivity) adapter.context).refreshBasket();
            AnalyticsManager.getInstance().trackAdjustAddToCart(item, 1, "basket");
            AnalyticsManager.getInstance().trackBranchAddToCart(item, 1, "basket");
            AnalyticsManager.getInstance().trackEcommerceAddToCart(item, 1, "basket");
        }
    }
}
