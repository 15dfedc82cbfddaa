package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The widget shown in the basket: its settings and its sections.
 */
public class CartWidgetDto {
    @SerializedName("config")
    private CartWidgetConfigDto config = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("sections")
    private List<CartWidgetSectionDto> sections = null;

    public CartWidgetConfigDto a() {
        return config;
    }

    public String b() {
        return title;
    }

    public List<CartWidgetSectionDto> c() {
        return sections;
    }
}
