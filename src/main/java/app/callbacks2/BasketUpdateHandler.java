/*
 * Forwards each basket update result, the success flag and data, to BasketResultRunnable on the
 * activity's UI thread, where the basket views can be changed.
 */
package app.callbacks2;

import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketUpdateHandler implements ResultCallback {
    public final CommonBasketActivity activity;

    public BasketUpdateHandler(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean v, Object[] data) {
        this.activity.runOnUiThread(new BasketResultRunnable(this.activity, v, data));
    }
}
