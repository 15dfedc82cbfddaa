package app.callbacks;

import android.app.Activity;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ResultCallback2;
import model.Customer;
import storefront.ShopifyModels;

public final class ShippingCheckoutCallback implements ResultCallback2 {
    public final CommonShippingFragment fragment;
    public final String token;
    public final ShopifyModels.AddressInput settings;
    public final String country;
    public final Customer address;

    public ShippingCheckoutCallback(CommonShippingFragment fragment, String token, ShopifyModels.AddressInput settings, String country, Customer address) {
        this.fragment = fragment;
        this.token = token;
        this.settings = settings;
        this.country = country;
        this.address = address;
    }

    /**
     * Whatever the result, the follow-up work runs on the UI thread with all captured checkout
     * data; if the fragment is no longer attached when this fires, the result is skipped.
     */
    @Override
    public final void onResult(boolean success, Object[] values) {

        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShippingPaymentTask(fragment, token, success, settings, country, address, values));
    }
}
