/*
 * Turns the answer to a product-by-id request into a stored product. A FetcherHolder with no
 * errors, or with access-denied errors only, has its data's node mapped by ProductMapper. A
 * non-null product from that mapping goes to LocalDataStore.checkAndFetchProduct with the callback
 * wrapped in a ResultAdapter. Every other path logs the query and response through ErrorLogger and
 * tells the callback false.
 */
package app.shopify;

import analytics.BooleanCallback;
import analytics.ProductMapper;
import model.Product;

/**
 * Handles the answer to a product asked for by its id: the product is stored (with its
 * translation, when the shop translates) and the callback hears whether it now is.
 */
public final class ResultPostTaskA implements Runnable {
    public final storefront.ApiResult response;
    public final storefront.ShopifyModels.ListQueryBuilder query;
    public final BooleanCallback callback;

    public ResultPostTaskA(storefront.ApiResult response, storefront.ShopifyModels.ListQueryBuilder query, BooleanCallback callback) {
        this.response = response;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (response instanceof storefront.ApiResult.FetcherHolder) {
            storefront.ApiResult.FetcherHolder responseHolder = (storefront.ApiResult.FetcherHolder) response;
            // An access-denied error still goes on to read the payload.
            if (responseHolder.response.hasErrors && !StartupManager.isAccessDenied(response)) {
                ErrorLogger.log(query, response, "Shopify", "getShopifyProductById", null);
                callback.onResult(false);
                return;
            }
            storefront.ShopifyModels.ResponseData data = (storefront.ShopifyModels.ResponseData) responseHolder.response.data;
            // Null data, a null node or a node of another type all fall through to the not-found
            // path below.
            storefront.ShopifyModels.Node node = data != null ? data.getNode() : null;
            if (node instanceof storefront.ShopifyModels.ProductNode) {
                final Product product = ProductMapper.toProduct((storefront.ShopifyModels.ProductNode) node);
                if (product != null) {
                    io.realm.Realm.getDefaultInstance().close();
                    // Returns without calling the callback itself; only the ResultAdapter reports
                    // the outcome of storing.
                    analytics.LocalDataStore.checkAndFetchProduct(product, new ResultAdapter(callback));
                    return;
                }
            }
            // No such product (any more).
            ErrorLogger.log(query, response, "Shopify", "getShopifyProductById", null);
            callback.onResult(false);
        } else {
            // Any result that isn't a FetcherHolder, a Failure for instance, is logged with its
            // error and reported false.
            ErrorLogger.log(query, response, "Shopify", "getShopifyProductById", null);
            callback.onResult(false);
        }
    }
}
