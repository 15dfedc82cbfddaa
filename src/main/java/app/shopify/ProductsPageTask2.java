/*
 * Continues a paged product search after one page's products are ready. On success it adds them to
 * the shared results. It then either runs the next search with the same handle, query and filters
 * from the last edge's cursor, or reports the collected list to the loader with filters and a
 * total count. A failed page reports an empty list.
 */
package app.shopify;

import android.app.Activity;

import analytics.ShopUtils;
import analytics.VariantSelectionListener;

import io.realm.RealmList;

import java.util.List;

public final class ProductsPageTask2 implements Runnable {
    public final boolean first;
    public final Object[] args;
    public final RealmList results;
    public final storefront.ShopifyModels.SearchConnection pager;
    public final Activity activity;
    public final String handle;
    public final String query;
    public final List filters;
    public final List edges;
    public final model.ProductOptions listener;
    public final VariantSelectionListener loader;
    public final storefront.ApiResult result;

    public ProductsPageTask2(boolean first, Object[] args, RealmList results, storefront.ShopifyModels.SearchConnection pager, Activity activity, String handle, String query, List filters, List edges, model.ProductOptions listener, VariantSelectionListener loader, storefront.ApiResult result) {
        this.first = first;
        this.args = args;
        this.results = results;
        this.pager = pager;
        this.activity = activity;
        this.handle = handle;
        this.query = query;
        this.filters = filters;
        this.edges = edges;
        this.listener = listener;
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.first) {
            // args[0] holds the page's product list; a null list adds nothing, but the paging
            // decision below still runs.
            RealmList productsList = (RealmList) args[0];
            if (productsList != null) {
                results.addAll(productsList);
            }

            // Fetching stops once the collected count reaches ShopUtils.getCartItemCount() or the
            // server reports no next page. Both branches read the cursor of the last element of
            // edges, so that list must be non-empty.
            if (this.results.size() < ShopUtils.getCartItemCount() && this.pager.getPageInfo().getHasNextPage()) {
                StartupManager.searchByTitleAndTags(
                        activity,
                        this.handle,
                        this.query,
                        this.filters,
                        (String) ((storefront.ShopifyModels.SearchEdge) edges.get(edges.size() - 1)).get("cursor"),
                        listener,
                        loader,
                        results,
                        null
                );

            } else {
                // The filters reported here come from the search response's productFilters entry,
                // read by casting the result to FetcherHolder, so a successful result must be one;
                // the total is the connection's totalCount.
                this.loader.onVariantsSelected(
                        this.results,
                        (String) ((storefront.ShopifyModels.SearchEdge) edges.get(edges.size() - 1)).get("cursor"),
                        this.results.size(),
                        this.pager.getPageInfo().getHasNextPage(),
                        (List) ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) this.result).response.data).getSearch().get("productFilters"), this.pager.getTotalCount());
            }
        } else {
            // Unlike the success path, failure passes null filters, but it still passes the
            // connection's hasNextPage flag and totalCount.
            this.loader.onVariantsSelected(new RealmList(), null, 0, this.pager.getPageInfo().getHasNextPage(), null, this.pager.getTotalCount());
        }
    }
}
