/*
 * Static-only holder with a private constructor. fetchProduct passes the plain id through
 * ShopUtils.toProductGid, wraps the result in a ProductRequest and hands it to
 * StartupManager.loadProductDetail.
 */
package app.api;

import analytics.BooleanCallback;
import analytics.ShopUtils;
import app.annotation.ProductRequest;
import app.shopify.StartupManager;

/**
 * Product requests by plain (numeric) product id.
 */
public final class ProductRequests {

    private ProductRequests() {
    }

    /**
     * Loads the product into the local store; the callback hears whether it came.
     */
    public static void fetchProduct(String productId, BooleanCallback callback) {
        StartupManager.loadProductDetail(new ProductRequest(ShopUtils.toProductGid(productId)), callback);
    }
}
