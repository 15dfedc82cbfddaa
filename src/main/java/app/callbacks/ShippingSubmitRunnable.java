/*
 * Continues after a first step that reports success or failure. On success it builds a checkout
 * mutation from the country and language list and an address handler that holds the address string
 * and input, then sends it through the application's graph client. The response goes to an
 * AddressCreateHandler, which also holds a CustomerAddressCallback for the fragment and the
 * customer request. On failure it runs an error task with the results on the UI thread.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.ShopUtils;

import app.shopify.AddressCreateHandler;

import model.Customer;

import storefront.ShopifyModels;

import java.util.Objects;

public final class ShippingSubmitRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final ShopifyModels.AddressInput listener;
    public final String address;
    public final Customer request;
    public final Object[] results;

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        boolean success = this.success;
        ShopifyModels.AddressInput listener = this.listener;
        String address = this.address;
        Customer request = this.request;
        Object[] results = this.results;
        int code = CommonShippingFragment.REQUEST_CODE;
        Objects.requireNonNull(fragment);
        if (success) {
            // The mutation is built when the runnable runs, from the address and input captured in
            // the constructor.
            ShopifyModels.CheckoutMutation checkoutMutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new app.actions.AddressCallbackHandler(address, listener));
            app.handlers.CustomerAddressCallback callback = new app.handlers.CustomerAddressCallback(fragment, request);
            storefront.QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(checkoutMutation);
            // The handler gets both the mutation and the callback, and is enqueued on the call
            // created from that same mutation.
            AddressCreateHandler handler = new AddressCreateHandler(checkoutMutation, callback);
            ((storefront.QueryCall) call).enqueue(handler);
        } else if (fragment.getActivity() != null) {
            // A failure is shown only while the fragment is attached to an activity.
            fragment.getActivity().runOnUiThread(new app.startup.PayloadTaskRunnable(fragment, results, 3));
        }
    }

    public ShippingSubmitRunnable(CommonShippingFragment fragment, boolean success, ShopifyModels.AddressInput listener, String address, Customer request, Object[] results) {
        this.fragment = fragment;
        this.success = success;
        this.listener = listener;
        this.address = address;
        this.request = request;
        this.results = results;
    }
}
