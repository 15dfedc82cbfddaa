/*
 * Request body filled only through the setters a(email) and b(id); it has no getters, so Gson
 * reads the fields directly when it writes the JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Starts a LoyaltyLion session for the signed-in customer.
 */
public class LoyaltyLionInitRequestDTO {
    @SerializedName("customerEmail")
    private String customerEmail = null;

    @SerializedName("customerId")
    private String customerId = null;

    public void a(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void b(String customerId) {
        this.customerId = customerId;
    }
}
