/*
 * Request body built with setEmail and setPassword and written out by Gson; a field left unset
 * stays null and is left out of the JSON under Gson's default settings.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-in of a shop owner to the preview app.
 */
public class ShopneyMobileLoginDto {
    @SerializedName("email")
    private String email = null;

    @SerializedName("password")
    private String password = null;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
