/*
 * Holds the accessToken string returned by getAccessToken(), null when the reply carries no such
 * key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A successful preview sign-in: the token that opens the preview.
 */
public class ShopneyMobileLoginSuccessDto {
    @SerializedName("accessToken")
    private String accessToken = null;

    public String getAccessToken() {
        return accessToken;
    }
}
