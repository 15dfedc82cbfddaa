/*
 * Receives a ResultCallback outcome and posts a ShowcaseItemUpdateTask to the main looper with the
 * success flag, the stored parameter map and the listener. The result values are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanResultListener;

import java.util.HashMap;

public final class MainThreadResultPoster implements ResultCallback {
    public final HashMap params;
    public final BooleanResultListener listener;

    public MainThreadResultPoster(HashMap hashMap, BooleanResultListener booleanResultListener) {
        this.params = hashMap;
        this.listener = booleanResultListener;
    }

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        new Handler(Looper.getMainLooper()).post(new ShowcaseItemUpdateTask(z, params, listener));
    }
}
