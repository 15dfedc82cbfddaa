package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * One section of the basket widget.
 */
public class CartWidgetSectionDto {
    @SerializedName("id")
    private String id = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("type")
    private String type = null;

    public String a() {
        return id;
    }

    public String b() {
        return title;
    }

    public String c() {
        return type;
    }
}
