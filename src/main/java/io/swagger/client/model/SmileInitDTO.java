/*
 * Outgoing body with a single field: a(customerId) stores the id, and Gson writes it under the
 * customerId key when the object is serialized.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Starts a Smile session for the signed-in customer.
 */
public class SmileInitDTO {
    @SerializedName("customerId")
    private String customerId = null;

    public void a(String customerId) {
        this.customerId = customerId;
    }
}
