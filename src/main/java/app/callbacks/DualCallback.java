/*
 * Pairs two untyped values for two callback interfaces. As a ResultCallback2 it treats them as a
 * shipping fragment and a stored value array, and posts UiRunnable kind 1 to the UI thread. As a
 * BooleanResultListener it treats them as the startup manager and a currency code, and posts a
 * DeferredRefreshTask to the main looper.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.CommonShippingFragment;

import analytics.BooleanResultListener;
import app.shopify.DeferredRefreshTask;
import app.shopify.ResultCallback2;
import app.shopify.StartupManager;

public final class DualCallback implements ResultCallback2, BooleanResultListener {
    public final Object first;
    public final Object second;

    public DualCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(boolean success, Object[] values) {
        CommonShippingFragment fragment = (CommonShippingFragment) first;
        Object[] stored = (Object[]) second;
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new UiRunnable(fragment, success, stored, values, 1));
    }

    @Override public void onResult2(boolean success) {
        StartupManager manager = (StartupManager) first;
        String currency = (String) second;
        new Handler(Looper.getMainLooper()).post(new DeferredRefreshTask(manager, success, currency));
    }
}
