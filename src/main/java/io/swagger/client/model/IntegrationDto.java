/*
 * Holds one integration's name, its enabled flag and its settings; data is an Object, so Gson
 * turns a JSON object there into a map whose numbers come back as Double.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * One integration turned on for the app, with its settings as a JSON object.
 */
public class IntegrationDto {
    @SerializedName("name")
    private String name = null;

    @SerializedName("enabled")
    private Boolean enabled = null;

    @SerializedName("data")
    private Object data = null;

    public String getName() {
        return name;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Object getData() {
        return data;
    }
}
