package app.shopify;

import analytics.BooleanCallback;
import analytics.ProductMapper;
import analytics.ProductUtils;
import model.Product;

/**
 * Fetches, maps and saves one product by handle, and reports false on every failure path.
 */
public final class ProductByHandleRunnable implements Runnable {
    public final z9.b_2 response;
    public final z9.o_2.fa_2 query;
    public final BooleanCallback callback;

    public ProductByHandleRunnable(z9.b_2 response, z9.o_2.fa_2 query, BooleanCallback callback) {
        this.response = response;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (response instanceof z9.b_2.b_3) {
            z9.b_2.b_3 responseHolder = (z9.b_2.b_3) response;
            // An access-denied error still goes on to read the payload.
            if (responseHolder.a.a && !StartupManager.isAccessDenied(response)) {
                ErrorLogger.log(query, response, "Shopify", "getShopifyProductByHandle", null);
                callback.onResult(false);
                return;
            }
            z9.o_2.d9_2 shopifyProduct = (z9.o_2.d9_2) ((z9.o_2.ea_2) responseHolder.a.b).e("product");
            if (shopifyProduct != null) {
                final Product product = ProductMapper.map(shopifyProduct);
                if (product != null) {
                    io.realm.m0_2.U();
                    ProductUtils.saveProduct(product, new ResultAdapter(callback));
                } else {
                    // A product that fails to map fails without logging.
                    callback.onResult(false);
                }
            } else {
                ErrorLogger.log(query, response, "Shopify", "getShopifyProductByHandle", null);
                callback.onResult(false);
            }
        }
        else {
            ErrorLogger.log(query, response, "Shopify", "getShopifyProductByHandle", null);
            callback.onResult(false);
        }
    }
}
