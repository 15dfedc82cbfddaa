/*
 * Request body holding a single product id set through a(); it has no getter, so Gson reads the
 * field directly when writing the JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Turns product customisation on for one product.
 */
public class ProductToEnableByIdDto {
    @SerializedName("shopifyProductId")
    private String shopifyProductId = null;

    public void a(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }
}
