/*
 * Maps one review as read from the reply. Only the vote counts have setters, so upVotes and
 * downVotes are the only fields that can change after parsing; the rest stay as Gson set them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A customer review of a product.
 */
public class ProductReview {
    @SerializedName("author")
    private String author = null;

    @SerializedName("body")
    private String body = null;

    /**
     * Kept as the raw string; no date parsing happens here.
     */
    @SerializedName("createdAt")
    private String createdAt = null;

    @SerializedName("id")
    private String id = null;

    /**
     * A Double, unlike the Integer used when creating a review, so fractional ratings from the
     * JSON are kept.
     */
    @SerializedName("rating")
    private Double rating = null;

    @SerializedName("title")
    private String title = null;

    /**
     * Long wrappers: a review without counts reads as null, not 0, so a caller adding one must
     * handle null before unboxing.
     */
    @SerializedName("upVotes")
    private Long upVotes = null;

    @SerializedName("downVotes")
    private Long downVotes = null;

    public String getAuthor() {
        return author;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String d() {
        return id;
    }

    public Double getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public Long getUpVotes() {
        return upVotes;
    }

    public void setUpVotes(Long upVotes) {
        this.upVotes = upVotes;
    }

    public Long getDownVotes() {
        return downVotes;
    }

    public void setDownVotes(Long downVotes) {
        this.downVotes = downVotes;
    }
}
