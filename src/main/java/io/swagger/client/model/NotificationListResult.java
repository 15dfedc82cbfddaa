/*
 * Maps one notification, keeping createdAt as the raw string rather than parsing it into a date.
 * data is declared Object, so Gson produces a generic map for a JSON object there, and callers
 * must cast before reading its keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the list; data holds its extra values as a JSON object.
 */
public class NotificationListResult {
    @SerializedName("id")
    private String id = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("text")
    private String text = null;

    @SerializedName("createdAt")
    private String createdAt = null;

    @SerializedName("data")
    private Object data = null;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getData() {
        return data;
    }
}
