package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The shop's own settings from the initial data.
 */
public class ShopConfigDTO {
    @SerializedName("shopUrl")
    private String shopUrl = null;

    @SerializedName("currency")
    private String currency = null;

    public String h() {
        return shopUrl;
    }

    public String getCurrency() {
        return currency;
    }
}
