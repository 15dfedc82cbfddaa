/*
 * Groups two nested accounts that Gson reads from primaryAccount and secondaryAccount. Either
 * getter returns null when its key is missing, so check the result before calling getType or
 * getValue on it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The shop's social media accounts shown as quick actions.
 */
public class SocialMediaDto {
    @SerializedName("primaryAccount")
    private SocialMediaAccountDto primaryAccount = null;

    @SerializedName("secondaryAccount")
    private SocialMediaAccountDto secondaryAccount = null;

    public SocialMediaAccountDto getPrimaryAccount() {
        return primaryAccount;
    }

    public SocialMediaAccountDto getSecondaryAccount() {
        return secondaryAccount;
    }
}
