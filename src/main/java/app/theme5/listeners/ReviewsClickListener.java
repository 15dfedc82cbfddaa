/*
 * Opens the review screens from the product detail page. It goes to the create-review list when
 * the product has no reviews, and to the review list, with the summary attached, otherwise.
 */
package app.theme5.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public class ReviewsClickListener implements View.OnClickListener {
    public final Theme5ProductDetailActivity activity;

    public ReviewsClickListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ratingSummary must already have been set by RatingSummaryCallback, or this dereference
        // throws on click.
        if (activity.ratingSummary.reviewCount == 0L) {
            // With zero reviews only the product id is passed, since there is no summary to show.
            Intent intent = new Intent(activity, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", activity.productId);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, CommonReviewListActivity.class);
            // The summary object itself is passed as an extra, so ProductReviewSummary must be
            // Parcelable or Serializable for putExtra to accept it.
            intent.putExtra("rating_summary", activity.ratingSummary);
            intent.putExtra("productId", activity.productId);
            activity.startActivity(intent);
        }
    }
}
