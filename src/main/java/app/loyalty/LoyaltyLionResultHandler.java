/*
 * Result callback that passes the fragment, the success flag, the full args array and the constant
 * 1 to a LocalPickUpRunnable run on the UI thread.
 */
package app.loyalty;

import app.callbacks.LocalPickUpRunnable;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.shopify.ResultCallback;

public final class LoyaltyLionResultHandler implements ResultCallback {

    public final LoyaltyLionFragment fragment;

    public LoyaltyLionResultHandler(LoyaltyLionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // Skipped when the fragment is detached and has no activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new LocalPickUpRunnable(fragment, success, args, 1));
        }
    }
}
