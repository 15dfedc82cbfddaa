/*
 * When the row is clicked, passes the order captured at construction to the adapter's
 * openOrderDetail, which opens its detail.
 */
package app.clicklisteners;

import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;

import storefront.ShopifyModels.Order;

/**
 * A clickListener for adapter
 */

public final class OrderClickListener implements View.OnClickListener {

    public final Order order;
    public final OrderShopifyAdapter adapter;

    public OrderClickListener(OrderShopifyAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        adapter.openOrderDetail(order);
    }

}
