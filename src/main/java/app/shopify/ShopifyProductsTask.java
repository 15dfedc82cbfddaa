/*
 * Maps a fetched products-by-ids response to Product objects and hands them to
 * LocalDataStore.fetchItemsAsync. The outcome of that call reaches the BooleanCallback on the main
 * thread through ProductsResultCallback.
 */
package app.shopify;

import analytics.BooleanCallback;
import analytics.ProductMapper;
import analytics.ProductUtils;
import model.Product;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import storefront.ApiResponse;
import storefront.ApiResult;
import storefront.ApiResult.FetcherHolder;
import storefront.ShopifyModels.ListQueryBuilder;
import storefront.ShopifyModels.Node;
import storefront.ShopifyModels.ProductNode;
import storefront.ShopifyModels.ResponseData;

public final class ShopifyProductsTask implements Runnable {

    public final ApiResult query;
    public final ListQueryBuilder fragment;
    public final BooleanCallback callback;

    public ShopifyProductsTask(ApiResult query, ListQueryBuilder fragment,
            BooleanCallback callback) {
        this.query = query;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (query instanceof FetcherHolder) {
            ApiResponse<ResponseData> response = ((FetcherHolder<ResponseData>) query).response;
            // Items are mapped when there are no errors or the errors only deny access; any other
            // fetched result, like a non-fetched one, is logged and reported as failure.
            if (!response.hasErrors || StartupManager.isAccessDenied(query)) {
                List<Product> items = new ArrayList<>();
                // Null nodes, and nodes the mapper turns into null, are skipped, so items may be
                // shorter than the node list or empty.
                for (Node item : response.data.getNodes()) {
                    if (item != null) {
                        Product product = ProductMapper.toProduct((ProductNode) item);
                        if (product != null) {
                            items.add(product);
                        }
                    }
                }
                // A Realm instance is opened before the async call and closed as soon as that call
                // returns, without waiting for its callback.
                Realm realm = Realm.getDefaultInstance();
                // This local name shadows the field; this.callback is the BooleanCallback being
                // wrapped.
                ResultCallback callback = new ProductsResultCallback(this.callback);
                analytics.LocalDataStore.fetchItemsAsync(items, callback);
                realm.close();
            } else {
                ErrorLogger.logError(fragment, query, "Shopify",
                        "getShopifyProductsByIds", null);
                // Here callback is the field, called directly on the current thread.
                callback.onResult(false);
            }
        } else {
            ErrorLogger.logError(fragment, query, "Shopify",
                    "getShopifyProductsByIds", null);
            callback.onResult(false);
        }
    }
}
