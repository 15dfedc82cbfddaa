/*
 * Turns a search result into Product models and hands them to the next stage. Any existing items
 * are first copied into a fresh list. Each search edge whose node is a product node is then mapped
 * to a Product. If the search returned any edges, the mapped products go to
 * LocalDataStore.fetchItemsAsync together with a CheckoutResultCallback that carries every input.
 * An empty edge list goes straight to the presenter with page info, filters and total count.
 */
package app.shopify;

import android.app.Activity;
import analytics.ProductMapper;
import analytics.ProductUtils;
import analytics.VariantSelectionListener;
import io.realm.Realm;
import io.realm.RealmList;
import java.util.List;
import model.Product;
import model.ProductOptions;

public final class CollectionProductsLoader implements Runnable {
    public final RealmList existingItems;
    /**
     * run requires this to be a FetcherHolder, because it is cast to one directly.
     */
    public final storefront.ApiResult result;
    public final Activity activity;
    public final String collectionId;
    public final String handle;
    public final List filters;
    public final ProductOptions listener;
    public final VariantSelectionListener presenter;

    public CollectionProductsLoader(
            RealmList existingItems,
            storefront.ApiResult result,
            Activity activity,
            String id,
            String handle,
            List params,
            ProductOptions listener,
            VariantSelectionListener presenter
    ) {
        this.existingItems = existingItems;
        this.result = result;
        this.activity = activity;
        this.collectionId = id;
        this.handle = handle;
        this.filters = params;
        this.listener = listener;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        final var existingItems = this.existingItems;
        final var result = this.result;
        final var activity = this.activity;
        final var collectionId = this.collectionId;
        final var handle = this.handle;
        final var params = this.filters;
        final var listener = this.listener;
        final var presenter = this.presenter;

        // The prior items are appended to this new list, so existingItems itself is left
        // unchanged.
        final var productList = new RealmList<Product>();

        if (existingItems != null) {
            productList.addAll(existingItems);
        }

        final var success = (storefront.ApiResult.FetcherHolder) result;
        final var payload = ((storefront.ShopifyModels.ResponseData) success.response.data).getSearch();
        final var productEdges = ((List<storefront.ShopifyModels.SearchEdge>) payload.get("edges"));

        // When there are no edges, the presenter receives an empty list even if existingItems held
        // products.
        if (productEdges.size() > 0) {
            final var products = new RealmList<Product>();

            for (storefront.ShopifyModels.SearchEdge productEdge : productEdges) {
                // Null edges, nodes that are not product nodes, and null mapper results are all
                // skipped; for example, five edges with one null edge and one non-product node
                // yield three products.
                final Product product =
                        productEdge == null || !(productEdge.get("node") instanceof storefront.ShopifyModels.ProductNode)
                                ? null
                                : ProductMapper.toProduct((storefront.ShopifyModels.ProductNode) productEdge.get("node"));

                if (product != null) {
                    products.add(product);
                }
            }

            Realm.getDefaultInstance().close();

            // The lookup result is delivered to CheckoutResultCallback, which also receives the
            // prior items, the raw edges and the original result.
            analytics.LocalDataStore.fetchItemsAsync(
                    products,
                    new CheckoutResultCallback(productList, payload, activity, collectionId, handle, params, productEdges, listener, presenter, result)
            );
        } else {
            presenter.onVariantsSelected(
                    new RealmList<Product>(),
                    null,
                    0,
                    payload.getPageInfo().getHasNextPage(),
                    (List) ((storefront.ShopifyModels.ResponseData) success.response.data).getSearch().get("productFilters"),
                    payload.getTotalCount()
            );
        }
    }
}
