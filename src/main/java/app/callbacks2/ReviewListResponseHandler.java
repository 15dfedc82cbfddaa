/*
 * Handles one page of product reviews. It first posts an action to the UI thread, then on success
 * advances the page counter, records the total, and posts the results for display. It fetches
 * another page while fewer reviews have arrived than the target.
 */
package app.callbacks2;

import app.shopify.ResultCallback;
import app.tasks.ActivityResultTask;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

public final class ReviewListResponseHandler implements ResultCallback {
    public final CommonReviewListActivity activity;
    public final int offset;

    public ReviewListResponseHandler(CommonReviewListActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public final void onResult(boolean success, Object[] data) {
        this.activity.runOnUiThread(new app.actions.ActivityActionRunnable(this.activity, 1));
        if (success) {
            // currentPage and totalCount are changed here, on the callback's thread, not on the UI
            // thread.
            this.activity.currentPage++;
            this.activity.totalCount = ((ProductReviewResponseWrapper) data[0]).a();
            this.activity.runOnUiThread(new ActivityResultTask(this.activity, data, 3));
            // loaded is a running count: the reviews in this response plus the offset carried in
            // from the previous request.
            int loaded = ((ProductReviewResponseWrapper) data[0]).b().size() + this.offset;
            // Example: totalCount 25 and startOffset 20 give remaining 5, so the target is 5; with
            // 3 loaded another page is fetched, and with 5 it stops. If remaining is 12 the target
            // caps at 10.
            long remaining = this.activity.totalCount - this.activity.startOffset;
            // Keep loading until a page of at most ten reviews is filled
            if (loaded < (remaining > 9L ? 10L : remaining)) {
                this.activity.loadReviews(this.activity.currentPage, loaded);
            }
        }
    }
}
