/*
 * Continues a paged product fetch once a page's products are ready. On success it appends the
 * page's products to the shared results list. It then either requests the next page from the last
 * edge's cursor or reports the accumulated list to the loader.
 */
package app.shopify;

import android.app.Activity;

import analytics.ShopUtils;
import analytics.VariantSelectionListener;

import io.realm.RealmList;

import java.util.List;

public final class ProductPageTask implements Runnable {
    public final boolean reset;
    public final Object[] args;
    public final RealmList results;
    public final storefront.ShopifyModels.ProductConnection request;
    public final Activity activity;
    public final List items;
    public final model.ProductOptions listener;
    public final VariantSelectionListener loader;

    public ProductPageTask(boolean reset, Object[] args, RealmList results, storefront.ShopifyModels.ProductConnection request, Activity activity, List items, model.ProductOptions listener, VariantSelectionListener loader) {
        this.reset = reset;
        this.args = args;
        this.results = results;
        this.request = request;
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public void run() {
        if (reset) {
            RealmList productsList = (RealmList) args[0];
            if (productsList != null) {
                this.results.addAll(productsList);
            }

            // Fetching continues while fewer products are collected than
            // ShopUtils.getCartItemCount() returns and more pages exist; for example, with 20 as
            // that limit, 12 collected and hasNextPage true, another search starts with the same
            // results list. Both branches read the last element of items, so it must be non-empty.
            if (this.results.size() < ShopUtils.getCartItemCount() && this.request.getPageInfo().getHasNextPage()) {
                StartupManager.searchProducts(activity, ((storefront.ShopifyModels.ProductEdge) items.get(items.size() - 1)).getCursor(), listener, loader, results);
            } else {
                this.loader.onVariantsSelected(this.results, ((storefront.ShopifyModels.ProductEdge) this.items.get(this.items.size() - 1)).getCursor(), this.results.size(), this.request.getPageInfo().getHasNextPage(), this.request.getFilters(), 0);
            }
        } else {
            // On failure the loader gets an empty list, no cursor and no filters, but still
            // receives the page's hasNextPage flag.
            this.loader.onVariantsSelected(new RealmList(), null, 0, this.request.getPageInfo().getHasNextPage(), null, 0);
        }
    }
}
