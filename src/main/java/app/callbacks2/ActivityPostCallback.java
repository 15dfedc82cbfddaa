/*
 * Hands a result to the owner's outer activity on its UI thread by wrapping the success flag, the
 * results and the stored loader flag in a CheckoutFailureRunnable posted with runOnUiThread.
 */
package app.callbacks2;

import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity.Owner;

public final class ActivityPostCallback implements ResultCallback {
    public final Owner owner;
    public final boolean showLoader;

    public ActivityPostCallback(Owner owner, boolean showLoader) {
        this.owner = owner;
        this.showLoader = showLoader;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        Owner origin = owner;
        boolean showLoader = this.showLoader;
        origin.outer.runOnUiThread(new CheckoutFailureRunnable(origin, success, showLoader, results));
    }
}
