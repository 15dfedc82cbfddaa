/*
 * Receives the raw result of a product list request and hands it to a ListLoadRunnable on the UI
 * thread. The progress view goes with it, and showRetry is passed on as the flag that clears the
 * list first.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.BaseListFragment;

import app.shopify.ResultCallback;

public class ListLoadCallback implements ResultCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean showRetry;

    public ListLoadCallback(BaseListFragment fragment, View view, boolean showRetry) {
        this.fragment = fragment;
        this.view = view;
        this.showRetry = showRetry;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // A fragment with no activity has been detached, so the result is dropped.
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            View view = this.view;
            boolean showRetry = this.showRetry;
            activity.runOnUiThread(new ListLoadRunnable(this, view, success, args, showRetry));
        }
    }
}
