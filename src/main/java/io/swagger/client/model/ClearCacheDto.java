/*
 * Holds the list of version strings read through a(); the list is null, not empty, when the key is
 * absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * App versions whose stored data is wiped on the next start.
 */
public class ClearCacheDto {
    @SerializedName("versions")
    private List<String> versions = null;

    public List<String> a() {
        return versions;
    }
}
