/*
 * Collects one page of filtered products and either asks for the next page or delivers everything
 * gathered so far. On success, the page's items join the shared items list. While more pages exist
 * and fewer items are held than ShopUtils.getCartItemCount(), StartupManager.loadFilteredProducts
 * is called with the last edge's cursor. Otherwise the listener receives the items, cursor, count,
 * hasNextPage and filters. On failure the listener receives an empty list and a null cursor.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import analytics.ShopUtils;
import analytics.VariantSelectionListener;
import model.ProductOptions;
import io.realm.RealmList;
import storefront.ShopifyModels.CollectionData;

public final class ProductsPageTask implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final RealmList items;
    public final CollectionData showcase;
    public final Activity activity;
    public final String name;
    public final VariantSelectionListener listener;
    public final ProductOptions showcaseItem;
    public final ArrayList collected;

    public ProductsPageTask(boolean success, Object[] results, RealmList items,
            CollectionData showcase, Activity activity, String name,
            VariantSelectionListener listener, ProductOptions showcaseItem, ArrayList collected) {
        this.success = success;
        this.results = results;
        this.items = items;
        this.showcase = showcase;
        this.activity = activity;
        this.name = name;
        this.listener = listener;
        this.showcaseItem = showcaseItem;
        this.collected = collected;
    }

    @Override
    public void run() {
        if (success) {
            // results[0] is read as a RealmList that may be null; a null page adds nothing, but
            // the paging decision below still runs.
            RealmList items1 = (RealmList) results[0];
            if (items1 != null) {
                items.addAll(items1);
            }

            // Example: a count of 20 with 12 items held and another page available requests the
            // next page; with 20 held, 20 < 20 is false, so everything is delivered.
            if (showcase.getProducts().getPageInfo().getHasNextPage() &&
                    items.size() < ShopUtils.getCartItemCount()) {
                String cursor = showcase.getProducts().getEdges()
                        .get(showcase.getProducts().getEdges().size() - 1).getCursor();
                StartupManager.loadFilteredProducts(activity, cursor, name, listener, showcaseItem,items, collected);
            } else {
                String cursor = showcase.getProducts().getEdges()
                        .get(showcase.getProducts().getEdges().size() - 1).getCursor();
                listener.onVariantsSelected(items, cursor, items.size(),
                        showcase.getProducts().getPageInfo().getHasNextPage(), showcase.getProducts().getFilters(), 0);
            }
        } else {
            listener.onVariantsSelected(new RealmList(), null, 0,
                    showcase.getProducts().getPageInfo().getHasNextPage(), null, 0);
        }
    }
}
