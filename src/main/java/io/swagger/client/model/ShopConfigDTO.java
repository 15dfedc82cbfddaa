/*
 * Maps the shop's address, its currency code and its language list; h() returns the shop URL, and
 * the languages are parsed into model.StoreLanguage objects, which are null rather than empty when
 * absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.StoreLanguage;

/**
 * The shop's own settings from the initial data.
 */
public class ShopConfigDTO {
    @SerializedName("shopUrl")
    private String shopUrl = null;

    @SerializedName("currency")
    private String currency = null;

    @SerializedName("languages")
    private List<StoreLanguage> languages = null;

    public String h() {
        return shopUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public List<StoreLanguage> getLanguages() {
        return languages;
    }
}
