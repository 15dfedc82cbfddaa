package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The shop's own settings from the initial data.
 */
public class ShopConfigDTO {
    @SerializedName("shopUrl")
    private String shopUrl = null;

    public String h() {
        return shopUrl;
    }
}
