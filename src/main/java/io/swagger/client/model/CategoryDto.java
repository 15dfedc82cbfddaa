/*
 * Maps a category object to its id, its display name and the id of the collection it points to;
 * Gson sets the fields directly, and absent keys leave them null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A category of the app, tied to a shop collection.
 */
public class CategoryDto {
    @SerializedName("id")
    private String id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("collectionId")
    private String collectionId = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCollectionId() {
        return collectionId;
    }
}
