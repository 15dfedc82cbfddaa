/*
 * Receives a loaded review summary for the product detail screen. It stores the summary on the
 * activity, then hands the layout, text and rating bar to SelectorRunnable on the UI thread to
 * show it. Without results it does nothing, so any earlier summary stays in place.
 */
package app.theme5.listeners;

import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.Objects;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import app.shopify.ResultCallback;
import model.ProductReviewSummary;
import tasks.SelectorRunnable;

public final class RatingSummaryCallback implements ResultCallback {
    public final Theme5ProductDetailActivity activity;
    public final LinearLayout layout;
    public final BelritoTextView summaryText;
    public final MaterialRatingBar ratingBar;

    public RatingSummaryCallback(Theme5ProductDetailActivity activity, LinearLayout layout, BelritoTextView summaryText, MaterialRatingBar ratingBar) {
        this.activity = activity;
        this.layout = layout;
        this.summaryText = summaryText;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onResult(boolean hasResults, Object[] results) {
        Theme5ProductDetailActivity thisActivity = activity;
        LinearLayout localLayout = layout;
        BelritoTextView localSummaryText = summaryText;
        MaterialRatingBar localRatingBar = ratingBar;
        int zeroValue = Theme5ProductDetailActivity.zero_value;
        Objects.requireNonNull(thisActivity);
        // A failed or empty load leaves ratingSummary untouched. ReviewsClickListener reads that
        // field, so it may still be null after this call.
        if (hasResults) {
            // On success results[0] must be a ProductReviewSummary, or the cast throws. It is
            // stored before the runnable is queued so the UI work and later clicks see it.
            thisActivity.ratingSummary = (ProductReviewSummary)results[0];
            // Mode 1 and the three views are handed on unchanged; the display itself is done in
            // SelectorRunnable.
            thisActivity.runOnUiThread(new SelectorRunnable(thisActivity, localLayout, localSummaryText, localRatingBar, 1));
        }
    }
}
