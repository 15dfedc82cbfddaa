/*
 * Runs on the UI thread and installs a new OrderShopifyAdapter on the order fragment's recycler
 * view. When the call succeeded, the order list comes from the callback's values; otherwise it
 * comes from the order connection captured when the callback was created.
 */
package app.callbacks;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import java.util.List;

import storefront.ShopifyModels;

public final class OrderAdapterUpdater implements Runnable {
    public final OrderCallbackHolder parent;
    public final boolean success;
    public final Object[] values;
    public final ShopifyModels.OrderConnection result;
    public OrderAdapterUpdater(OrderCallbackHolder parent, boolean success, Object[] values, ShopifyModels.OrderConnection result) {
        this.parent = parent;
        this.success = success;
        this.values = values;
        this.result = result;
    }
    @Override
    public final void run() {
        if (success) {
            CommonOrderFragment orderFragment = parent.fragment;
            // On success values[0] must be a List, or this cast fails.
            orderFragment.recyclerView.setAdapter(new OrderShopifyAdapter((List)(values[0]), orderFragment.getActivity(), parent.fragment.progressView));
        } else {
            parent.fragment.recyclerView.setAdapter(new OrderShopifyAdapter(result.getOrders(), parent.fragment.getActivity(), parent.fragment.progressView));
        }
    }
}
