/*
 * Request body that names the customer by id and by email, set through plain setters; a field left
 * unset stays null, and Gson leaves it out of the JSON under its default settings.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Names the customer whose account is deleted.
 */
public class CustomerInfoRequestDto {
    @SerializedName("customerId")
    private String customerId = null;

    @SerializedName("email")
    private String email = null;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
