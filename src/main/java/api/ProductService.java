/*
 * Static entry point whose private constructor keeps it from being instantiated. fetchProduct
 * forwards the request unchanged and adapts the listener through a method reference to its
 * onResult2.
 */
package api;

import analytics.BooleanResultListener;
import app.annotation.ProductRequest;
import app.shopify.StartupManager;

/**
 * Product requests by the name the notification list uses; the work is done by
 * StartupManager.loadProductDetail.
 */
public final class ProductService {

    private ProductService() {
    }

    /**
     * Loads the product into the local store; the listener hears whether it came.
     */
    public static void fetchProduct(ProductRequest productRequest, BooleanResultListener listener) {
        StartupManager.loadProductDetail(productRequest, listener::onResult2);
    }
}
