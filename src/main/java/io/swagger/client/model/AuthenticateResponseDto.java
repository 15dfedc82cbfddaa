/*
 * Holds the sign-in reply that Gson fills from JSON; a() returns the multiStore flag and b() the
 * token, each null when its key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer to a sign-in: the token for later calls.
 */
public class AuthenticateResponseDto {
    @SerializedName("multiStore")
    private Boolean multiStore = null;

    @SerializedName("token")
    private String token = null;

    public Boolean a() {
        return multiStore;
    }

    public String b() {
        return token;
    }
}
