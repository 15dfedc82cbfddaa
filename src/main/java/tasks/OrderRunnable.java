/*
 * Kind 1 casts the target to the order adapter and hides its loadingView; any other kind does
 * nothing. The same step serves success and failure alike.
 */
package tasks;

import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;

/**
 * Main-thread step of an order list; kind 1: the reorder's products have loaded (or failed to), so
 * the list's loading view goes.
 */
public final class OrderRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public OrderRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((OrderShopifyAdapter) target).loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
