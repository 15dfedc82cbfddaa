/*
 * Receives a success flag and an error array and passes them to a BasketDiscountTask run on the
 * activity's UI thread, along with the string and flag captured at construction; nothing is
 * processed here.
 */
package app.callbacks2;

import app.shopify.ResultCallback2;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

public final class BasketCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final String value;
    public final boolean flag;

    public BasketCallback(CommonBasketActivity activity, String value, boolean flag) {
        this.activity = activity;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean success, Object[] errors) {
        CommonBasketActivity activity = this.activity;
        String value = this.value;
        boolean flag = this.flag;
        Objects.requireNonNull(activity);
        // The errors array is handed on as received, including when it is null.
        activity.runOnUiThread(new BasketDiscountTask(activity, success, value, flag, errors));
    }
}
