/*
 * Address-create callback for the shipping form. It moves the outcome onto the UI thread, where
 * ShippingActionTask receives the fragment, the success flag, the customer and the raw results.
 */
package app.handlers;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.ShippingActionTask;
import app.shopify.RemoveAddressCallback;
import model.Customer;

/**
 * Hears how customerAddressCreate went for the shipping form and finishes it on the UI thread
 * (ShippingActionTask): the new address is the one to ship to, or the error is shown.
 */
public final class CustomerAddressCallback implements RemoveAddressCallback {
    public final CommonShippingFragment fragment;
    public final Customer customer;

    /**
     * The fragment must be a CommonShippingFragment; any other type throws ClassCastException
     * here, at construction.
     */
    public CustomerAddressCallback(Fragment fragment, Customer customer) {
        this.fragment = (CommonShippingFragment) fragment;
        this.customer = customer;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // Results arriving after the fragment has left its activity are dropped.
        if (fragment.getActivity() != null) {
            // The results are passed on untouched; reading them is left to ShippingActionTask.
            fragment.getActivity().runOnUiThread(new ShippingActionTask(fragment, success, customer, results));
        }
    }
}
