/*
 * Callback for a shipping save. It passes the success flag, the result objects and the customer to
 * a ShippingSaveRunnable, which runs on the UI thread of the fragment's activity.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import model.Customer;
import app.shopify.ResultCallback2;

public final class ShippingResultListener implements ResultCallback2 {
    public final CommonShippingFragment fragment;
    /**
     * The field name aside, this holds the Customer that is forwarded to the runnable.
     */
    public final Customer callback;

    public ShippingResultListener(CommonShippingFragment fragment, Customer callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] objects) {
        CommonShippingFragment fragment = this.fragment;
        Customer customer = callback;
        // getActivity() is null once the fragment is detached, so the result is dropped then.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new ShippingSaveRunnable(fragment, success, customer, objects));
    }
}
