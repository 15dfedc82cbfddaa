/*
 * Forwards a basket result to a CheckoutRunnable on the basket activity's UI thread. The runnable
 * gets the success status, the payload and the flag given at construction.
 */
package app.callbacks2;

import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketResultCallback implements ResultCallback {

	public final CommonBasketActivity activity;
	public final boolean flag;

	public BasketResultCallback(CommonBasketActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public final void onResult(boolean success, Object[] result) {
		activity.runOnUiThread(new CheckoutRunnable(activity, success, flag, result));
	}
}
