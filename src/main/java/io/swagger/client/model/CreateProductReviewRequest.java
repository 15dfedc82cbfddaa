/*
 * Request body built field by field through its setters and then turned into JSON by Gson. Fields
 * left unset keep their null default, and Gson's default settings leave null fields out of the
 * output, so an unset field is simply not sent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A new review written in the app.
 */
public class CreateProductReviewRequest {
    @SerializedName("shopifyProductId")
    private String shopifyProductId = null;

    /**
     * An Integer wrapper, so an unset rating is left out rather than sent as 0; no range is
     * enforced on this side, and any value passed to setRating goes out as is.
     */
    @SerializedName("rating")
    private Integer rating = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("body")
    private String body = null;

    @SerializedName("name")
    private String name = null;

    /**
     * Like name, a plain string with no format check here; whatever setEmail receives is written
     * unchanged.
     */
    @SerializedName("email")
    private String email = null;

    public String getShopifyProductId() {
        return shopifyProductId;
    }

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
