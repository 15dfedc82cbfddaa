/*
 * Processes a product-by-handle query result. The returned product node is mapped to a Product and
 * handed to LocalDataStore.checkAndFetchProduct, whose outcome reaches the callback through a
 * ResultAdapter. Response errors fail only when StartupManager.isAccessDenied is false. A missing
 * product node or a non-fetched result is logged and reports false. A node that maps to null
 * reports false without logging.
 */
package app.shopify;

import analytics.BooleanCallback;
import analytics.ProductMapper;
import analytics.ProductUtils;
import model.Product;

public final class ProductByHandleRunnable implements Runnable {
    public final storefront.ApiResult response;
    public final storefront.ShopifyModels.ListQueryBuilder query;
    public final BooleanCallback callback;

    public ProductByHandleRunnable(storefront.ApiResult response, storefront.ShopifyModels.ListQueryBuilder query, BooleanCallback callback) {
        this.response = response;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (response instanceof storefront.ApiResult.FetcherHolder) {
            storefront.ApiResult.FetcherHolder responseHolder = (storefront.ApiResult.FetcherHolder) response;
            // An access-denied error does not stop processing: hasErrors true with isAccessDenied
            // true skips this branch and reads data below.
            if (responseHolder.response.hasErrors && !StartupManager.isAccessDenied(response)) {
                ErrorLogger.log(query, response, "Shopify", "getShopifyProductByHandle", null);
                callback.onResult(false);
                return;
            }
            storefront.ShopifyModels.ProductNode shopifyProduct = (storefront.ShopifyModels.ProductNode) ((storefront.ShopifyModels.ResponseData) responseHolder.response.data).get("product");
            if (shopifyProduct != null) {
                final Product product = ProductMapper.toProduct(shopifyProduct);
                if (product != null) {
                    // The default Realm instance stays open while checkAndFetchProduct is called
                    // and is closed when the block exits.
                    try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                        analytics.LocalDataStore.checkAndFetchProduct(product, new ResultAdapter(callback));
                    }
                } else {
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
