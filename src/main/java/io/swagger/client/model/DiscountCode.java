/*
 * Maps a code and its description, read through a() and b(); both are null when missing from the
 * JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A discount code the app applies by itself.
 */
public class DiscountCode {
    @SerializedName("code")
    private String code = null;

    @SerializedName("description")
    private String description = null;

    public String a() {
        return code;
    }

    public String b() {
        return description;
    }
}
