/*
 * Sends the outcome of an order fetch to a UI-thread runnable on the order fragment. The runnable
 * is chosen by success, by whether values are present and by whether the returned connection holds
 * any orders. Every branch checks first that the fragment still has an activity.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.CommonOrderFragment;
import com.uxcam.internals.gu;

import app.shopify.ResultCallback2;
import orders.OrderListRunnable;
import storefront.ShopifyModels;
import app.dispatch2.ImageRunnable;

public final class OrderResultCallback implements ResultCallback2, gu.ab_2 {
    public final Object fragment;
    public OrderResultCallback(Object fragment) { this.fragment = fragment; }

    @Override
    public void onResult(boolean success, Object[] values) {
        Fragment orderFragment = (CommonOrderFragment) fragment;
        // Success with null values falls through to the last branch, which only hides the progress
        // view.
        if (success && values != null) {
            ShopifyModels.OrderConnection orders = (ShopifyModels.OrderConnection) values[0];
            if (orders.getOrders().size() != 0) {
                if (orderFragment.getActivity() != null) {
                    orderFragment.getActivity().runOnUiThread(new OrderListRunnable(orderFragment, orders, 2));
                }
            } else if (orderFragment.getActivity() != null) {
                orderFragment.getActivity().runOnUiThread(new androidx.appcompat.widget.a_2(orderFragment, 7));
            }
        } else if (values != null && values.length > 0) {
            if (orderFragment.getActivity() != null) {
                orderFragment.getActivity().runOnUiThread(new ImageRunnable(orderFragment, values, 2));
            }
        } else if (orderFragment.getActivity() != null) {
            orderFragment.getActivity().runOnUiThread(new OrderUiRunnable(orderFragment, 0));
        }
    }

    @Override public void a(String s) { gu.b(((gu) fragment), s); }
}
