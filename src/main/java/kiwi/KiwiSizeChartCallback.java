/*
 * Decides from the lookup's outcome whether the size chart row of a product page shows. It passes
 * that choice to ToggleVisibilityRunnable along with the activity, the row's ViewGroup and the
 * SizeChart.
 */
package kiwi;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import app.shopify.ResultCallback;
import app.theme5.listeners.ToggleVisibilityRunnable;
import catalog.SizeChart;

/**
 * The answer of the Kiwi size chart lookup for the product page: with a chart for the product
 * the size chart row shows it; a failed lookup or an empty answer hides the row.
 */
public final class KiwiSizeChartCallback implements ResultCallback {
    public final Theme5ProductDetailActivity activity;
    public final ViewGroup group;
    public final SizeChart sizeChart;

    public KiwiSizeChartCallback(Theme5ProductDetailActivity activity, ViewGroup group, SizeChart sizeChart) {
        this.activity = activity;
        this.group = group;
        this.sizeChart = sizeChart;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // results[0] is the answer's text on success.
        boolean hasChart = success && results != null && results.length > 0
                && !TextUtils.isEmpty((String) results[0]);
        // Views may only change on the main thread, so the toggle is posted there whatever thread
        // onResult runs on. Example: success with results {""} gives hasChart false and hides the
        // row; a null first result does the same.
        activity.runOnUiThread(new ToggleVisibilityRunnable(activity, hasChart, group, sizeChart));
    }
}
