/*
 * Holds the auth token and the date returned by a() and b(); the date is kept as the raw string
 * and is never parsed here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * LoyaltyLion session values for the signed-in customer.
 */
public class LoyaltyLionCredentialDTO {
    @SerializedName("authToken")
    private String authToken = null;

    @SerializedName("date")
    private String date = null;

    public String a() {
        return authToken;
    }

    public String b() {
        return date;
    }
}
