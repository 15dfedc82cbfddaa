/*
 * Wraps a page of NotificationListResult entries; getResults() returns null, not an empty list,
 * when the reply has no results key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the notifications sent to the app.
 */
public class NotificationListPaginatedDto {
    @SerializedName("results")
    private List<NotificationListResult> results = null;

    public List<NotificationListResult> getResults() {
        return results;
    }
}
