/*
 * Handles a shipping result in one of two ways, chosen by kind. Kind 0 stores the returned
 * address, and any other value only updates the UI. On success, both post a shipping step event on
 * the EventBus, except kind 0 in the checkout flow, which queues background work instead. On
 * failure, each runs an error task on the UI thread when an activity is available.
 */
package app.callbacks;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.BasketUpdateRunnable;
import app.shopify.BackgroundExecutor;
import app.shopify.ResultCallback2;
import app.startup.SwitchedTaskRunnable;

import storefront.ShopifyModels;

public final class ShippingCompleteCallback implements ResultCallback2 {
    public final int kind;
    public final CommonShippingFragment fragment;

    public ShippingCompleteCallback(CommonShippingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // Only 0 selects the address path; every other value, negative ones included, falls to the
        // default branch.
        switch (kind) {
            case 0:
                {
                    CommonShippingFragment fragment = this.fragment;
                    int code = CommonShippingFragment.REQUEST_CODE;
                    if (success) {
                        if (fragment.isCheckoutFlow()) {
                            // In the checkout flow, the background executor is reset before the
                            // new task is queued, and no step event is posted from here.
                            BackgroundExecutor.reset();
                            BackgroundExecutor.execute(fragment.getSafeContext(), new com.appsflyer.internal.a_2(fragment, 4));
                        } else {
                            // Outside the checkout flow, args[0] must be the address. It becomes
                            // the shared checkout's shipping address before the UI update and the
                            // step event run.
                            BelritoApplication.instance.checkout.setShippingAddress((ShopifyModels.Address) args[0]);
                            if (fragment.getActivity() != null) {
                                fragment.getActivity().runOnUiThread(new app.actions.ActivityActionRunnable(fragment, 5));
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(new events.CheckoutStepEvent("shipping"));
                        }
                    } else {
                        // This failure path uses the fragment's hostActivity field rather than
                        // getActivity(), and does nothing when that field is null.
                        Activity t = fragment.hostActivity;
                        if (t != null) {
                            t.runOnUiThread(new androidx.core.view.k_2(fragment, 1));
                        }
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    int code = CommonShippingFragment.REQUEST_CODE;
                    if (success) {
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(new SwitchedTaskRunnable(fragment, 3));
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new events.CheckoutStepEvent("shipping"));
                    } else if (fragment.getActivity() != null) {
                        // The default branch checks getActivity() instead and passes args
                        // unchanged to the failure task.
                        fragment.getActivity().runOnUiThread(new BasketUpdateRunnable(fragment, args, 1));
                    }
                    return;
                }
        }
    }
}
