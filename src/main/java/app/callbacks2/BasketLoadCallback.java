/*
 * Ignores the success flag and payload, and runs a BasketRefreshRunnable carrying the stored flag
 * on the basket activity's UI thread.
 */
package app.callbacks2;

import app.shopify.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketLoadCallback implements ResultCallback {

	public final CommonBasketActivity activity;
	public final boolean flag;

	public BasketLoadCallback(CommonBasketActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public final void onResult(boolean success, Object[] result) {
		activity.runOnUiThread(new BasketRefreshRunnable(activity, flag));
	}
}
