/*
 * Pairs one page of reviews, returned by b(), with the overall count from a(); the count covers
 * all reviews, so it can be larger than the list's size.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a product's reviews and how many there are in all.
 */
public class ProductReviewResponseWrapper {
    @SerializedName("totalCount")
    private Long totalCount = null;

    @SerializedName("reviews")
    private List<ProductReview> reviews = null;

    public Long a() {
        return totalCount;
    }

    public List<ProductReview> b() {
        return reviews;
    }
}
