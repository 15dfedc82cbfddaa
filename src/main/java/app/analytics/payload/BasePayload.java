/*
 * Holds the fields shared by every payload that extends it. They are set per instance when the
 * object is built, so Gson writes them into each event.
 */
package app.analytics.payload;

import com.google.gson.annotations.SerializedName;

import analytics.ShopUtils;

public class BasePayload {
    @SerializedName("source")
    private String source = "Shopney Mobile App";

    /**
     * Language and country are joined by a hyphen, e.g. en and US give en-US; an empty country
     * yields en-.
     */
    @SerializedName("language_code")
    private String languageCode = ShopUtils.getDeviceLocale().getLanguage() + "-" +ShopUtils.getDeviceLocale().getCountry();

    @SerializedName("channel")
    private String channel = "ANDROID";
}
