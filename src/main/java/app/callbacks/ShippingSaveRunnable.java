/*
 * Finishes an address edit. On success it logs the edit with the customer's email, clears the host
 * activity's pending address id, stores the returned address as both the fragment's selected
 * address and the application's shipping address, and goes back. On failure it shows a dialog
 * built from the results on the UI thread.
 */
package app.callbacks;

import android.text.TextUtils;

import analytics.AnalyticsEvents;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import model.Customer;

import storefront.ShopifyModels;

import java.util.Objects;

public final class ShippingSaveRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Customer request;
    public final Object[] results;

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean success = this.success;
        Customer request = this.request;
        Object[] results = this.results;
        int code = CommonShippingFragment.REQUEST_CODE;
        Objects.requireNonNull(fragment);
        if (success) {
            // A missing email is logged as empty text, so the analytics call always receives a
            // String.
            String text = !TextUtils.isEmpty(request.getEmail()) ? request.getEmail() : "";
            AnalyticsEvents.getInstance().trackAddressEdited(text);
            fragment.hostActivity.pendingAddressId = "";
            // results[0] must be the saved address. The chained assignment leaves the fragment and
            // the application holding the same object.
            fragment.selectedAddress = BelritoApplication.instance.shippingAddress = (ShopifyModels.Address) results[0];
            if (fragment.getActivity() != null) {
                // onBackPressed is called directly, so this runnable must itself run on the UI
                // thread.
                fragment.getActivity().onBackPressed();
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new app.tasks.ShowDialogRunnable(fragment, results, 2));
        }
    }

    public ShippingSaveRunnable(CommonShippingFragment fragment, boolean success, Customer request, Object[] results) {
        this.fragment = fragment;
        this.success = success;
        this.request = request;
        this.results = results;
    }
}
