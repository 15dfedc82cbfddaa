/*
 * Holds the store link, the message to show and the list of affected version strings, read through
 * a(), b() and c(); the list is null rather than empty when its key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * App versions that must update, and where the update is found.
 */
public class ForceUpdate {
    @SerializedName("storeUrl")
    private String storeUrl = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("versions")
    private List<String> versions = null;

    public String a() {
        return storeUrl;
    }

    public String b() {
        return message;
    }

    public List<String> c() {
        return versions;
    }
}
