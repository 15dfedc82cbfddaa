/*
 * On each result, runs IndexedActivityRunnable with index 1 on the basket activity's UI thread. On
 * success it also runs BasketTextSuccessRunnable with the stored text and detail. Both go through
 * runOnUiThread in that order, so the index runnable runs first.
 */
package app.callbacks2;

import app.shopify.ResultCallback2;

import com.belrito.base.activity.CommonBasketActivity;

import tasks.IndexedActivityRunnable;

public final class TextResultCallback implements ResultCallback2 {

	public final CommonBasketActivity activity;
	public final String detail;
	public final String text;

	public TextResultCallback(CommonBasketActivity activity, String text, String detail) {
		this.activity = activity;
		this.text = text;
		this.detail = detail;
	}

	@Override
	public final void onResult(boolean success, Object... result) {
		activity.runOnUiThread(new IndexedActivityRunnable(activity, 1));
		if (success)
			activity.runOnUiThread(new BasketTextSuccessRunnable(activity, text, detail));
	}
}
