/*
 * Handles one page of products for a showcase whose products are chosen automatically, merging it
 * with items gathered before. run appends the new products to cachedItems, up to showcase.limit.
 * While the list is still below the limit and more pages exist, it asks
 * StartupManager.loadVariantDetails for the next page, starting from the last edge's cursor.
 * Otherwise it appends the items to resultList, stores ShowcaseChild records under
 * showcase.product in itemsByShowcase and calls onResult2(true). On both error paths the shared
 * loading flag is set to true, and callback still receives true.
 */
package app.shopify;

import analytics.BooleanResultListener;
import analytics.ProductMapper;
import model.Product;
import model.ShowcaseChild;
import model.VariantRequest;
import io.realm.RealmList;
import storefront.ApiResponse;
import storefront.ApiResult;
import storefront.ApiResult.FetcherHolder;
import storefront.ShopifyModels.CollectionData;
import storefront.ShopifyModels.ListQueryBuilder;
import storefront.ShopifyModels.ResponseData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutomaticProductsTask implements Runnable {

    public final ApiResult query;
    public final ListQueryBuilder fragment;
    public final AtomicBoolean loading;
    public final BooleanResultListener callback;
    /**
     * Products collected before this page, or null; when present they come first in the merged
     * list.
     */
    public final RealmList cachedItems;
    public final VariantRequest showcase;
    public final List resultList;
    public final HashMap itemsByShowcase;


    public AutomaticProductsTask(ApiResult query,
            ListQueryBuilder fragment, AtomicBoolean loading,
            BooleanResultListener callback, RealmList cachedItems,
            VariantRequest showcase, List resultList,
            HashMap itemsByShowcase) {
        this.query = query;
        this.fragment = fragment;
        this.loading = loading;
        this.callback = callback;
        this.cachedItems = cachedItems;
        this.showcase = showcase;
        this.resultList = resultList;
        this.itemsByShowcase = itemsByShowcase;
    }

    @Override
    public void run() {
        if (query instanceof FetcherHolder) {
            ApiResponse<ResponseData> response = ((FetcherHolder<ResponseData>) query).response;
            // A response with errors is logged as a failure unless the errors only deny access;
            // items are read in every other case.
            if (response.hasErrors && !StartupManager.isAccessDenied(query)) {
                ErrorLogger.logError(fragment, query, "Shopify",
                        "loadAutomaticProducts", null);
                loading.set(true);
                callback.onResult2(true);
            } else {
                CollectionData node = response.data == null ? null : (CollectionData) response.data.getNode();
                if (node != null && node.getProducts() != null &&
                        node.getProducts().getEdges() != null &&
                        node.getProducts().getEdges().size() > 0) {
                    // The cursor of the last edge marks where a following page request resumes.
                    String cursor = node.getProducts().getEdges()
                            .get(node.getProducts().getEdges().size() - 1).getCursor();
                    final RealmList<Product> items = new RealmList<>();
                    RealmList<Product> _items = ProductMapper.toProducts(node.getProducts().getEdges());
                    if (cachedItems != null) {
                        items.addAll(cachedItems);
                        int size = cachedItems.size();
                        // The new page is trimmed so the total stays within the limit. Example:
                        // limit 10, 7 cached and 5 new gives 12 > 10, so subList(0, 3) adds 3 and
                        // items holds 10.
                        if (_items.size() + size > showcase.limit) {
                            items.addAll(_items.subList(0, this.showcase.limit.intValue() - cachedItems.size()));
                        } else {
                            items.addAll(_items);
                        }
                    } else {
                        items.addAll(_items);
                    }

                    // Another page is requested only while below the limit and the response
                    // reports more pages; the merged items and the cursor are passed on to that
                    // request instead of being stored here.
                    if (items.size() < this.showcase.limit &&
                            node.getProducts().getPageInfo().getHasNextPage()) {
                        StartupManager.loadVariantDetails(loading, resultList, itemsByShowcase, callback,
                                showcase, items, cursor);
                    } else {
                        resultList.addAll(items);
                        RealmList<ShowcaseChild> children = new RealmList<>();
                        if (items.size() > 0) {
                            for (Product item : items) {
                                ShowcaseChild child = new ShowcaseChild();
                                // Each child id is built from the showcase product's id, the
                                // product id and System.currentTimeMillis().
                                child.id = showcase.product.getId() +
                                        item.getProductId() + System.currentTimeMillis();
                                child.productId = item.getProductId();
                                child.type = "PRODUCT";
                                children.add(child);

                            }
                        }
                        // When items is empty, an empty children list is still stored for the
                        // showcase.
                        itemsByShowcase.put(showcase.product, children);
                        callback.onResult2(true);
                    }
                } else {
                    // No node or no product edges: nothing is stored, loading is untouched and the
                    // callback still receives true.
                    callback.onResult2(true);
                }
            }
        } else {
            ErrorLogger.logError(fragment, query, "Shopify",
                    "loadAutomaticProducts", null);
            loading.set(true);
            callback.onResult2(true);
        }
    }
}
