/*
 * Holds the average rating from a() and the review count from b(); both are wrappers, so a missing
 * key reads as null, not zero.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Average rating and number of reviews of a product.
 */
public class ProductReviewSummaryDto {
    @SerializedName("averageRating")
    private Double averageRating = null;

    @SerializedName("reviewCount")
    private Long reviewCount = null;

    public Double a() {
        return averageRating;
    }

    public Long b() {
        return reviewCount;
    }
}
