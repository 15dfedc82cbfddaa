/*
 * Quantity listener for one basket row. It keeps the adapter, the row position and the item, and
 * hands them with the chosen count to BasketQuantityUpdateRunnable.
 */
package app.clicklisteners;

import com.belrito.base.adapter.CommonBasketAdapter2;

import model.CartItem;

import analytics.QuantitySelectListener;

/**
 * Puts the quantity typed into the basket amount dialog on a basket item, through
 * BasketQuantityUpdateRunnable.
 */
public final class BasketItemRemoveAction implements QuantitySelectListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CartItem item;

    /**
     * The position is the holder's position when the listener was made. It is not looked up again
     * when the count arrives.
     */
    public BasketItemRemoveAction(CommonBasketAdapter2 adapter, int holderPosition, CartItem cartItem) {
        this.adapter = adapter;
        this.position = holderPosition;
        this.item = cartItem;
    }

    @Override
    public void onQuantitySelected(int count) {
        // The runnable runs at once on the calling thread; it is not posted anywhere.
        new BasketQuantityUpdateRunnable(adapter, position, count, item).run();
    }
}
