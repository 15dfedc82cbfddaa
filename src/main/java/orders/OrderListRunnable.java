/*
 * Only kind 2 does anything; other kinds fall through the switch without effect. target and orders
 * are untyped and cast inside the case, so the creator must pass a CommonOrderFragment and an
 * OrderConnection for kind 2.
 */
package orders;

import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;

import app.callbacks.OrderCallbackHolder;
import storefront.ShopifyModels;

/**
 * Main-thread step of the customer's orders; kind picks the job. Kind 2: the orders came back, so
 * the list shows; they go through the order translations first, and OrderCallbackHolder sets the
 * list (the orders as loaded when translating fails).
 */
public final class OrderListRunnable implements Runnable {
    public final Object target;
    public final Object orders;
    public final int kind;

    public OrderListRunnable(Object target, Object orders, int kind) {
        this.target = target;
        this.orders = orders;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                CommonOrderFragment fragment = (CommonOrderFragment) target;
                ShopifyModels.OrderConnection connection = (ShopifyModels.OrderConnection) orders;
                // Loading and empty views are hidden and the list shown before translation starts,
                // so the list is already visible while OrderCallbackHolder fills it.
                fragment.progressView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                analytics.LocalDataStore.fetchRelatedItemsAsync(connection.getOrders(), new OrderCallbackHolder(fragment, connection));
                break;
            }
        }
    }
}
