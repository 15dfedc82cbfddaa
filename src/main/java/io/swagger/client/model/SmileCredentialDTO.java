/*
 * Gson-read holder of one value: a() returns the token found under customerToken, or null when the
 * JSON has none.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Smile session value for the signed-in customer.
 */
public class SmileCredentialDTO {
    @SerializedName("customerToken")
    private String customerToken = null;

    public String a() {
        return customerToken;
    }
}
