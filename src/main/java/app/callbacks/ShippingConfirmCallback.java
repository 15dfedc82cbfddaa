/*
 * Handles the result of creating a shipping address. On success it logs an address-created
 * analytics event, then either queues background work for the checkout flow, or stores the address
 * on the shared checkout, updates the UI and navigates to the shipping step. On failure it shows
 * an error built from args through the host activity.
 */
package app.callbacks;

import android.app.Activity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AnalyticsEvents;

import app.callbacks2.CheckoutActionRunnable;
import app.shopify.BackgroundExecutor;
import app.shopify.ResultCallback2;

import storefront.ShopifyModels;

import java.util.Objects;

public final class ShippingConfirmCallback implements ResultCallback2 {
    public final CommonShippingFragment fragment;

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonShippingFragment fragment = this.fragment;
        int code = CommonShippingFragment.REQUEST_CODE;
        Objects.requireNonNull(fragment);
        if (success) {
            // On success, args[0] must be the created address. It is read both for analytics and,
            // outside the checkout flow, as the checkout's shipping address.
            AnalyticsEvents.getInstance().trackAddressCreatedEvent((ShopifyModels.Address) args[0]);
            if (fragment.isCheckoutFlow()) {
                BackgroundExecutor.reset();
                BackgroundExecutor.execute(fragment.getSafeContext(), new com.appsflyer.internal.a_2(fragment, 4));
            } else {
                BelritoApplication.instance.checkout.setShippingAddress((ShopifyModels.Address) args[0]);
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new CheckoutActionRunnable(fragment, 1));
                }
                navigation.StepNavigator.navigate("shipping", org.greenrobot.eventbus.EventBus.getDefault());
            }
        } else {
            // When hostActivity is null, a failure shows nothing.
            Activity t = fragment.hostActivity;
            if (t != null) {
                t.runOnUiThread(new app.actions.ShippingErrorRunnable(fragment, args, 2));
            }
        }
    }

    public ShippingConfirmCallback(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }
}
