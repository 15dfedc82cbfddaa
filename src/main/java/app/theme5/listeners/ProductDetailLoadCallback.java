/*
 * Receives the result of the recommended-products load and passes it, unchanged, to
 * RecommendedProductsRunnable on the activity's UI thread.
 */
package app.theme5.listeners;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.Objects;

import app.shopify.ResultCallback;

public final class ProductDetailLoadCallback implements ResultCallback {
    public final Theme5ProductDetailActivity activity;

    public ProductDetailLoadCallback(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean hasResults, Object[] results) {
        Theme5ProductDetailActivity thisActivity = activity;
        int zeroValue = Theme5ProductDetailActivity.zero_value;
        Objects.requireNonNull(thisActivity);
        // The views are touched only inside the runnable. runOnUiThread runs it on the main
        // thread, at once if already there, or else posted.
        thisActivity.runOnUiThread(new RecommendedProductsRunnable(thisActivity, hasResults, results));
    }
}
