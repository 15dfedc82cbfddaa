/*
 * Forwards a result's success flag to a LoyaltyLionResultRunnable run on the fragment's UI thread,
 * ignoring args; if the fragment has no activity the result is dropped.
 */
package app.loyalty;

import app.shopify.ResultCallback;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

public final class LoyaltyLionCallback implements ResultCallback {

    public final LoyaltyLionFragment fragment;

    public LoyaltyLionCallback(LoyaltyLionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new LoyaltyLionResultRunnable(fragment, success));
        }
    }
}
