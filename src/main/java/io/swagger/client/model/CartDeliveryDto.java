/*
 * Carries one flag, read through a(), that stays null rather than false when the JSON leaves out
 * pickUpEnabled.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Delivery settings of the basket widget.
 */
public class CartDeliveryDto {
    @SerializedName("pickUpEnabled")
    private Boolean pickUpEnabled = null;

    public Boolean a() {
        return pickUpEnabled;
    }
}
