/*
 * Carries only the group's id, returned by a().
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A group (tab) a showcase belongs to.
 */
public class Group {
    @SerializedName("id")
    private String id = null;

    public String a() {
        return id;
    }
}
