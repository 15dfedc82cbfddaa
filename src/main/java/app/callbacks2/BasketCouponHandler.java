/*
 * Captures the basket activity, a product URL, a flag and a message, then on any result forwards
 * them together with the result flag and data to BasketCouponRunnable on the UI thread, so the
 * callback itself does no work off the main thread.
 */
package app.callbacks2;

import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketCouponHandler implements ResultCallback {
    public final CommonBasketActivity activity;
    public final String productUrl;
    public final boolean flag;
    public final String message;

    public BasketCouponHandler(CommonBasketActivity activity, String productUrl, boolean flag, String message) {
        this.activity = activity;
        this.productUrl = productUrl;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public final void onResult(boolean v, Object[] data) {
        this.activity.runOnUiThread(new BasketCouponRunnable(this.activity, v, this.productUrl, this.flag, this.message, data));
    }
}
