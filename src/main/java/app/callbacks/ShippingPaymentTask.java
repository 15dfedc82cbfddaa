/*
 * Sends an address update for the selected shipping address as a graph mutation. A null token, or
 * hasToken set to false, posts UiTaskRunnable to the UI thread instead, but only while the
 * fragment is attached. Otherwise it builds a checkout mutation from the country and language list
 * and an AddressUpdateMutation of the email, selected address and input, then enqueues it. The
 * reply goes to a CustomerAddressUpdateCallback wrapping a ShippingResultListener for the fragment
 * and customer.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.ShopUtils;
import app.shopify.AddressUpdateMutation;
import app.shopify.CustomerAddressUpdateCallback;
import model.Customer;
import storefront.ShopifyModels;
import storefront.QueryCall;

public final class ShippingPaymentTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final String token;
    public final boolean hasToken;
    public final ShopifyModels.AddressInput request;
    public final String email;
    public final Customer callbackOwner;
    public final Object[] args;

    public ShippingPaymentTask(CommonShippingFragment fragment, String token, boolean hasToken, ShopifyModels.AddressInput request, String email, Customer callbackOwner, Object[] args) {
        this.fragment = fragment;
        this.token = token;
        this.hasToken = hasToken;
        this.request = request;
        this.email = email;
        this.callbackOwner = callbackOwner;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        String token = this.token;
        boolean hasToken = this.hasToken;
        ShopifyModels.AddressInput request = this.request;
        String email = this.email;
        Customer callbackOwner = this.callbackOwner;
        Object[] args = this.args;
        // Both conditions must hold to proceed; a non-null token alone is not enough.
        if (token == null || !hasToken) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new UiTaskRunnable(fragment, args, 1));
                return;
            }
            return;
        }
        // The selected address is read when the task runs, not when it was built, so the
        // fragment's latest selection is sent.
        ShopifyModels.Address address = fragment.selectedAddress;
        ShopifyModels.CheckoutMutation update = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new AddressUpdateMutation(email, address, request));
        // The inner listener receives the outcome for the fragment and customer, and the outer
        // callback wraps it together with the mutation.
        ShippingResultListener innerCallback = new ShippingResultListener(fragment, callbackOwner);
        CustomerAddressUpdateCallback outerCallback = new CustomerAddressUpdateCallback(update, innerCallback);
        QueryCall fetcher = BelritoApplication.instance.getGraphClient().mutateGraph(update);
        ((QueryCall) fetcher).enqueue(outerCallback);
    }
}
