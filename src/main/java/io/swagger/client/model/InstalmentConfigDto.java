/*
 * Maps the instalment offer; data is declared as Object, so Gson parses whatever JSON sits there
 * into generic values (maps, lists, strings, doubles) and callers must cast. Getters a() to e()
 * return the fields in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pay-in-instalments offer shown on products, with its provider settings.
 */
public class InstalmentConfigDto {
    @SerializedName("data")
    private Object data = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    @SerializedName("isEnabled")
    private Boolean isEnabled = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("type")
    private String type = null;

    public Object a() {
        return data;
    }

    public String b() {
        return imageUrl;
    }

    public Boolean c() {
        return isEnabled;
    }

    public String d() {
        return title;
    }

    public String e() {
        return type;
    }
}
