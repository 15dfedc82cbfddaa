/*
 * Flag selects one of two jobs, and the untyped activity and swagReviewList fields are cast to
 * match it. Flag 0 hides a DetailTabDescriptionActivity's loading view and, on success, opens the
 * product found for a handle. Any other flag records a vote on an in-memory ProductReview and
 * redraws a ReviewListAdapter. Callers must pair each flag with the right objects.
 */
package app.callbacks2

import android.view.View
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.adapter.ReviewListAdapter
import io.realm.Realm
import io.swagger.client.model.ProductReview
import analytics.ProductUtils

class ReviewUpdateTask : Runnable {
    val flag: Int
    val activity: Any
    val isSuccess: Boolean
    val swagReviewList: Any?

    constructor(
        activity: Any,
        isSuccess: Boolean,
        swagReviewList: Any?,
        flag: Int
    ) {
        this.flag = flag
        this.activity = activity
        this.isSuccess = isSuccess
        this.swagReviewList = swagReviewList
    }

    override fun run() {
        when (flag) {
            0 -> {
                val activity = activity as DetailTabDescriptionActivity
                val responseCode = isSuccess
                val progressView = swagReviewList as String?
                activity.getLoadingView().visibility = View.GONE
                if (responseCode) {
                    val productDto =
                        ProductUtils.getProductByHandle(
                            Realm.getDefaultInstance(),
                            progressView
                        )
                    activity.openProduct(productDto)
                }
            }
            else -> {
                val activity = activity as ReviewListAdapter
                val isSuccess = isSuccess
                val swagReviewList = swagReviewList as ProductReview
                if (isSuccess) {
                    // Here isSuccess picks the vote kind: true adds one up vote and false adds one
                    // down vote, so 4 up votes become 5. Only the in-memory object changes before
                    // the full list redraw.
                    swagReviewList.setUpVotes(swagReviewList.getUpVotes() + 1L)
                } else {
                    swagReviewList.setDownVotes(swagReviewList.getDownVotes() + 1L)
                }
                activity.notifyDataSetChanged()
            }
        }
    }
}
