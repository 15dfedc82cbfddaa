/*
 * Receives the outcome of a review request and updates the review list on the UI thread. On
 * success, the value from r.d() is added to the adapter's static votedReviewIds, and a
 * ReviewUpdateTask of kind 1 with the adapter, flag and review runs on the activity's UI thread.
 * On failure, a different runnable is posted. The adapter's activity must be a
 * CommonReviewListActivity.
 */
package app.clicklisteners;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import app.callbacks2.ReviewUpdateTask;
import app.shopify.ResultCallback;

/**
 * Updates the review list once a review request has finished.
 *
 */

public final class ReviewResultCallback implements ResultCallback {
    public final ReviewListAdapter adapter;
    public final boolean flag;
    public final ProductReview review;

    public ReviewResultCallback(ReviewListAdapter adapter, ProductReview review, boolean flag) {
        this.adapter = adapter;
        this.review = review;
        this.flag = flag;
    }

    @Override
    public final void onResult(boolean isSuccess, Object[] articles) {
        ReviewListAdapter a = adapter;
        ProductReview r = review;
        boolean f = flag;
        // The articles argument is not read; only the success flag picks the branch.
        if (isSuccess) {
            ReviewListAdapter.votedReviewIds.add(r.d());
            ((CommonReviewListActivity) a.activity).runOnUiThread(new ReviewUpdateTask(a, f, r, 1));
        } else {
            ((CommonReviewListActivity) a.activity).runOnUiThread(new androidx.appcompat.widget.a_2(a, 6));
        }

    }
}
