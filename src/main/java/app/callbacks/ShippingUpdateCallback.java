/*
 * Carries the shipping form's address input, token and Customer through an asynchronous checkout
 * call. When the result arrives, it passes all of them, plus the success flag and the returned
 * values, to ShippingSubmitRunnable on the UI thread.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback2;
import model.Customer;
import storefront.ShopifyModels;

public final class ShippingUpdateCallback implements ResultCallback2 {
    public final CommonShippingFragment fragment;
    public final ShopifyModels.AddressInput settings;
    public final String token;
    public final Customer address;

    public ShippingUpdateCallback(CommonShippingFragment fragment, ShopifyModels.AddressInput settings, String token, Customer address) {
        this.fragment = fragment;
        this.settings = settings;
        this.token = token;
        this.address = address;
    }

    @Override
    public final void onResult(boolean success, Object[] values) {
        // The result is dropped if the fragment is no longer attached to an activity.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new ShippingSubmitRunnable(fragment, success, settings,token, address, values));
    }
}
