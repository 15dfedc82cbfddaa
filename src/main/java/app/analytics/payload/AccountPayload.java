/*
 * Analytics payload that adds a fixed sign-in method value to the base fields.
 */
package app.analytics.payload;

import com.google.gson.annotations.SerializedName;

public class AccountPayload extends BasePayload {

    @SerializedName("method")
    private String method = "Shopify Account";
}
