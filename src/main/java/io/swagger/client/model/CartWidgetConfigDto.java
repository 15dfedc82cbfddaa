/*
 * Wraps the single enabled flag; a() returns null, not false, when the key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of the basket widget.
 */
public class CartWidgetConfigDto {
    @SerializedName("enabled")
    private Boolean enabled = null;

    public Boolean a() {
        return enabled;
    }
}
