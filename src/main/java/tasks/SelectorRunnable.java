/*
 * Shows a product's review summary in the rating row of a product page when it runs on the main
 * thread. The views are handed in when the runnable is built, but the summary is read from the
 * activity only at run time, so the activity's ratingSummary must be set before this runs. The row
 * is made visible only after the rating, the count and the click listener are in place.
 */
package tasks;

import android.view.View;
import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import app.theme5.listeners.ReviewsClickListener;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import model.ProductReviewSummary;

/**
 * Main-thread step of a review summary; the app uses kind 1 only: the rating row of the theme 5
 * product page shows the stored summary, e.g. 4.5 stars and "(12)", and opens the reviews.
 */
public final class SelectorRunnable implements Runnable {
    public final Object target;
    public final LinearLayout layout;
    public final BelritoTextView summaryText;
    public final MaterialRatingBar ratingBar;
    public final int kind;

    public SelectorRunnable(Object target, LinearLayout layout, BelritoTextView summaryText,
                            MaterialRatingBar ratingBar, int kind) {
        this.target = target;
        this.layout = layout;
        this.summaryText = summaryText;
        this.ratingBar = ratingBar;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The target must be that activity; any other object makes this cast throw
        // ClassCastException.
        Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) this.target;
        ProductReviewSummary summary = activity.ratingSummary;
        // A null count is shown as (0); a count of 12 shows as (12).
        long count = summary.reviewCount != null ? summary.reviewCount : 0L;
        ratingBar.setRating(summary.rating);
        summaryText.setText("(" + count + ")");
        // A tap anywhere in the row opens the reviews for this activity.
        layout.setOnClickListener(new ReviewsClickListener(activity));
        layout.setVisibility(View.VISIBLE);
    }
}
