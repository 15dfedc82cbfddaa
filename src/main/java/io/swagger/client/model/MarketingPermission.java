/*
 * Holds the consent checkbox settings: a() gives whether the box starts ticked, b() the enabled
 * flag and c() its label; each Boolean is null when its key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * How the app asks for permission to send marketing.
 */
public class MarketingPermission {
    @SerializedName("defaultChecked")
    private Boolean defaultChecked = null;

    @SerializedName("enabled")
    private Boolean enabled = null;

    @SerializedName("text")
    private String text = null;

    public Boolean a() {
        return defaultChecked;
    }

    public Boolean b() {
        return enabled;
    }

    public String c() {
        return text;
    }
}
