/*
 * Applies the result of editing a shipping address. On success it tracks the edit with the
 * customer's email and marks the checkout activity's origin as MY_ACCOUNT. It makes args[0] both
 * the fragment's selected address and the app's shipping address, then goes back. On failure it
 * posts UiTaskRunnable to the UI thread. Going back and the failure UI are both skipped when the
 * fragment has no activity.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import analytics.AnalyticsEvents;
import model.Customer;
import storefront.ShopifyModels;

public final class ShippingTokenTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Customer owner;
    public final Object[] args;

    public ShippingTokenTask(CommonShippingFragment fragment, boolean success, Customer owner, Object[] args) {
        this.fragment = fragment;
        this.success = success;
        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean success = this.success;
        Customer owner = this.owner;
        Object[] args = this.args;
        Objects.requireNonNull(fragment);
        if (success) {
            // A null or empty email is tracked as an empty string.
            String customerEmail = TextUtils.isEmpty(owner.getEmail()) ? "" : owner.getEmail();
            AnalyticsEvents.getInstance().trackAddressEdited(customerEmail);
            ((CommonCheckoutActivity) fragment.checkoutActivity).from = "MY_ACCOUNT";
            // The address is stored before the activity check, so it is kept even when the
            // fragment is detached and navigation is skipped.
            fragment.selectedAddress = (ShopifyModels.Address) args[0];
            BelritoApplication.instance.shippingAddress = (ShopifyModels.Address) args[0];
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
                return;
            }
            return;
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new UiTaskRunnable(fragment, args, 1));
        }
    }
}
