/*
 * Bridges a search callback to the filter activity's UI thread. It keeps the activity, the keyword
 * and a variant selection listener. On each result it posts a SearchResultRunnable carrying them
 * together with success and args.
 */
package app.callbacks2;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import analytics.VariantSelectionListener;
import app.shopify.ResultCallback;

import java.util.Objects;

public final class SearchResultCallback implements ResultCallback {
    public final IntegrationSearchFilterActivity activity;
    public final String keyword;
    public final VariantSelectionListener listener;

    public SearchResultCallback(
            IntegrationSearchFilterActivity activity,
            String keyword,
            VariantSelectionListener listener
    ) {
        this.activity = activity;
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        IntegrationSearchFilterActivity activity = this.activity;
        String keyword = this.keyword;
        VariantSelectionListener variantSelectionListener = this.listener;
        // A null activity fails here with NullPointerException, before any runnable is created.
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new SearchResultRunnable(activity, success, args, keyword, variantSelectionListener));
    }
}
