/*
 * Maps one section object to five fields, read through a() to e() in declaration order; any field
 * missing from the JSON stays null.
 */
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

    /**
     * A Boolean wrapper, so a missing key reads as null and each caller decides whether that
     * counts as off.
     */
    @SerializedName("enabled")
    private Boolean enabled = null;

    @SerializedName("handle")
    private String handle = null;

    public String a() {
        return id;
    }

    public String b() {
        return title;
    }

    public String c() {
        return type;
    }

    public Boolean d() {
        return enabled;
    }

    // The collection handle of a FEATURED section.
    public String e() {
        return handle;
    }
}
