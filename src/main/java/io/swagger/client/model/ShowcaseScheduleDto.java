/*
 * Gson-read holder of a showcase's time window: a() gives the expireDate value and b() gives the
 * publishDate value, and each is null when the JSON omits it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * When a showcase is shown.
 */
public class ShowcaseScheduleDto {
    @SerializedName("expireDate")
    private DateTime expireDate = null;

    @SerializedName("publishDate")
    private DateTime publishDate = null;

    public DateTime a() {
        return expireDate;
    }

    public DateTime b() {
        return publishDate;
    }
}
