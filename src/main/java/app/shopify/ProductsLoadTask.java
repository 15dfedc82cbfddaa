/*
 * Runnable that turns a products page from a fetched response into list items for the variant
 * selection callback. Cached products are first copied into a fresh list, so the cached list
 * itself is not changed. A non-empty page is mapped with ProductMapper and passed to
 * LocalDataStore.fetchItemsAsync, whose result goes to MainThreadCallback together with the edges,
 * options and activity. An empty page reports an empty list straight away, along with the page's
 * hasNextPage flag.
 */
package app.shopify;

import android.app.Activity;
import analytics.ProductMapper;
import analytics.ProductUtils;
import analytics.VariantSelectionListener;
import io.realm.RealmList;
import java.util.List;
import model.ProductOptions;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class ProductsLoadTask implements Runnable {
    public final RealmList cachedProducts;
    public final ApiResult response;
    public final Activity activity;
    public final ProductOptions options;
    public final VariantSelectionListener callback;

    @Override
    public final void run() {
        final RealmList id = this.cachedProducts;
        final ApiResult result = this.response;
        final Activity activity = this.activity;
        final ProductOptions options = this.options;
        final VariantSelectionListener callback = this.callback;
        final RealmList products = new RealmList<>();
        // A null cache simply means starting from an empty list.
        if (id != null) {
            products.addAll(id);
        }

        final ShopifyModels.ProductConnection edge = (ShopifyModels.ProductConnection) ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).get("products");
        final List productNodes = edge.getEdges();
        if (productNodes.size() > 0) {
            final RealmList linkedProducts = ProductMapper.toProducts(productNodes);
            // The Realm instance is closed in finally, so it is released even if starting the
            // fetch throws.
            final io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                analytics.LocalDataStore.fetchItemsAsync(linkedProducts, new MainThreadCallback(products, edge, activity, productNodes, options, callback));
            } finally {
                realm.close();
            }
        } else {
            // An empty page still tells the caller whether more pages exist.
            callback.onVariantsSelected(new RealmList<>(), null, 0, edge.getPageInfo().getHasNextPage(), null, 0);
        }
    }

    public ProductsLoadTask(RealmList cachedItems, ApiResult response, Activity activity, ProductOptions options, VariantSelectionListener onProductVariantselected) {
        this.cachedProducts = cachedItems;
        this.response = response;
        this.activity = activity;
        this.options = options;
        this.callback = onProductVariantselected;
    }
}
