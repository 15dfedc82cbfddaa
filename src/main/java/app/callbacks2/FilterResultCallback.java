/*
 * Callback that hands a result's success flag and arguments to a filters activity's UI thread,
 * wrapped in a runnable together with the stored listener.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonFiltersActivity;

import analytics.BooleanResultListener;
import app.shopify.ResultCallback;

public final class FilterResultCallback implements ResultCallback {
    public final CommonFiltersActivity activity;
    public final BooleanResultListener filterState;

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonFiltersActivity activity = this.activity;
        BooleanResultListener filterState = this.filterState;
        // The activity, result and listener are passed into the runnable, which does the actual
        // work on the UI thread.
        activity.runOnUiThread(new JsonLoadRunnable(activity, success, args, filterState));
    }

    public FilterResultCallback(CommonFiltersActivity activity, BooleanResultListener filterState) {
        this.activity = activity;
        this.filterState = filterState;
    }
}
