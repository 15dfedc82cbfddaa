/*
 * Groups the basket widget's JSON into a config object, a title, a list of sections and the
 * delivery settings, read through a() to d() in that order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The widget shown in the basket: its settings, its sections and its delivery settings.
 */
public class CartWidgetDto {
    @SerializedName("config")
    private CartWidgetConfigDto config = null;

    @SerializedName("title")
    private String title = null;

    /**
     * Null, not empty, when the JSON has no sections key, so callers must check it before
     * iterating.
     */
    @SerializedName("sections")
    private List<CartWidgetSectionDto> sections = null;

    @SerializedName("delivery")
    private CartDeliveryDto delivery = null;

    public CartWidgetConfigDto a() {
        return config;
    }

    public String b() {
        return title;
    }

    public List<CartWidgetSectionDto> c() {
        return sections;
    }

    public CartDeliveryDto d() {
        return delivery;
    }
}
