/*
 * Handles one batch result of a products-by-ids query, as one of a group of expected batches that
 * share a single AtomicInteger. A response whose errors are not access-denied, or a non-fetched
 * result, is logged and counted directly. Otherwise each non-null node that maps to a Product is
 * collected and passed to LocalDataStore.fetchItemsAsync, whose CounterResultCallback counts the
 * batch later on the main thread. Whichever path brings the count to expected reports true, so
 * true means all batches ended, not that all succeeded.
 */
package app.shopify;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanCallback;
import analytics.ProductMapper;
import analytics.ProductUtils;
import model.Product;

public final class ProductsByIdsRunnable implements Runnable {
    public final storefront.ApiResult response;
    public final storefront.ShopifyModels.ListQueryBuilder query;
    public final AtomicInteger counter;
    public final int expected;
    public final BooleanCallback callback;

    public ProductsByIdsRunnable(storefront.ApiResult response, storefront.ShopifyModels.ListQueryBuilder query, AtomicInteger counter, int expected, BooleanCallback callback) {
        this.response = response;
        this.query = query;
        this.counter = counter;
        this.expected = expected;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (response instanceof storefront.ApiResult.FetcherHolder) {
            storefront.ApiResult.FetcherHolder responseHolder = (storefront.ApiResult.FetcherHolder) response;
            if (responseHolder.response.hasErrors && !StartupManager.isAccessDenied(response)) {
                ErrorLogger.log(query, response, "Shopify", "getShopifyProductsByIds", null);
                // A failed batch still counts, e.g. expected 3 with one failed batch reports once
                // the other two are counted.
                counter.getAndIncrement();
                if (counter.get() == expected) {
                    callback.onResult(true);
                }
                return;
            }
            ArrayList<Product> products = new ArrayList<>();

            // Null nodes and nodes that map to null are skipped, so the list may be shorter than
            // the node list, or empty.
            for (storefront.ShopifyModels.Node edge : ((storefront.ShopifyModels.ResponseData) responseHolder.response.data).getNodes()) {
                if (edge != null) {
                    final Product product = ProductMapper.toProduct((storefront.ShopifyModels.ProductNode) edge);
                    if (product != null) {
                        products.add(product);
                    }
                }
            }

            try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                // The batch is counted in the CounterResultCallback, not here, so the count only
                // advances once the store reports back.
                analytics.LocalDataStore.fetchItemsAsync(products, new CounterResultCallback(counter, expected, callback));
            }
        }
        else {
            ErrorLogger.log(query, response, "Shopify", "getShopifyProductsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == expected) {
                callback.onResult(true);
            }
        }
    }
}
