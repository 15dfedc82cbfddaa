/*
 * Maps one payment method; getters a() to j() return its ten fields in declaration order, from
 * code through url.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A payment method the shop shows to its customers.
 */
public class PaymentOptionDTO {
    @SerializedName("code")
    private String code = null;

    @SerializedName("platform")
    private String platform = null;

    @SerializedName("enabled")
    private Boolean enabled = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    /**
     * An Integer wrapper, so a method without a sequence reads as null; sorting by it has to place
     * those nulls explicitly, or unboxing throws.
     */
    @SerializedName("sequence")
    private Integer sequence = null;

    @SerializedName("type")
    private String type = null;

    @SerializedName("title")
    private String title = null;

    /**
     * showOnCart and showOnProduct are separate flags, read through h() and i(), and each is
     * independent of enabled; all three are null rather than false when absent.
     */
    @SerializedName("showOnCart")
    private Boolean showOnCart = null;

    @SerializedName("showOnProduct")
    private Boolean showOnProduct = null;

    @SerializedName("url")
    private String url = null;

    public String a() {
        return code;
    }

    public String b() {
        return platform;
    }

    public Boolean c() {
        return enabled;
    }

    public String d() {
        return imageUrl;
    }

    public Integer e() {
        return sequence;
    }

    public String f() {
        return type;
    }

    public String g() {
        return title;
    }

    public Boolean h() {
        return showOnCart;
    }

    public Boolean i() {
        return showOnProduct;
    }

    public String j() {
        return url;
    }
}
