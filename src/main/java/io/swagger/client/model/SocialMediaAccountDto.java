/*
 * Gson-read pair of strings for one account: getType gives the text under the type key and
 * getValue the text under value, and both are null when absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * One social media account: its kind (WHATSAPP, INSTAGRAM, ...) and its address.
 */
public class SocialMediaAccountDto {
    @SerializedName("type")
    private String type = null;

    @SerializedName("value")
    private String value = null;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
