/*
 * Processes one page of a collection's products. It starts from any products already gathered,
 * converts the page's product edges to model products, and hands them to the local data store.
 * ProductsResultCallback2 handles completion, receiving the accumulated list and the paging
 * context. An empty page instead reports an empty list straight to the loader.
 */
package app.shopify;

import android.app.Activity;

import analytics.ProductMapper;
import analytics.ProductUtils;
import analytics.VariantSelectionListener;

import io.realm.RealmList;

import java.util.ArrayList;

public final class CollectionsTask implements Runnable {
    public final RealmList existing;
    public final storefront.ShopifyModels.CollectionData request;
    public final Activity activity;
    public final String id;
    public final VariantSelectionListener loader;
    public final model.ProductOptions listener;
    public final ArrayList collected;

    public CollectionsTask(RealmList existing, storefront.ShopifyModels.CollectionData request, Activity activity, String id, VariantSelectionListener loader, model.ProductOptions listener, ArrayList collected) {
        this.existing = existing;
        this.request = request;
        this.activity = activity;
        this.id = id;
        this.loader = loader;
        this.listener = listener;
        this.collected = collected;
    }

    @Override
    public void run() {
        RealmList result = new RealmList();

        // A null existing list means accumulation starts from empty.
        if (existing != null) {
            result.addAll(existing);
        }

        if (request.getProducts().getEdges().size() > 0) {
            RealmList<model.Product> products =
                    ProductMapper.toProducts(request.getProducts().getEdges());
            io.realm.Realm.getDefaultInstance().close();
            analytics.LocalDataStore.fetchItemsAsync(products, new ProductsResultCallback2(
                    result, request, activity, id, loader, listener, collected));

        } else {
            // On an empty page the count is zero and there is no cursor, but the page's
            // hasNextPage flag and filters are still passed on.
            loader.onVariantsSelected(new RealmList(), null, 0, request.getProducts().getPageInfo().getHasNextPage(), request.getProducts().getFilters(), 0);
        }

    }
}
