/*
 * Gson-read image record: getId gives the id and e() the address under url, and each is null when
 * the JSON lacks it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded image.
 */
public class UploadDto {
    @SerializedName("id")
    private String id = null;

    @SerializedName("url")
    private String url = null;

    public String getId() {
        return id;
    }

    public String e() {
        return url;
    }
}
