/*
 * Request body holding the id of the review voted for; setReviewId fills it before Gson writes it
 * under the reviewId key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * An up vote for a review.
 */
public class VoteReviewRequest {
    @SerializedName("reviewId")
    private String reviewId = null;

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }
}
