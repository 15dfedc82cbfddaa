/*
 * Finishes a blog-articles request. When fromCache is set, it reads the stored blogs and reports
 * success with args[0], handle and forceRefresh if there are any. Otherwise it logs the request
 * through ErrorLogger and reports failure.
 */
package app.shopify;

import analytics.ProductUtils;
import io.realm.Realm;
import storefront.ApiResult;
import storefront.ShopifyModels.ListQueryBuilder;

public final class BlogArticlesTask implements Runnable {

    public final boolean fromCache;
    public final ResultCallback callback;
    public final Object[] args;
    public final String handle;
    public final boolean forceRefresh;
    public final ListQueryBuilder client;
    public final ApiResult request;


    public BlogArticlesTask(boolean fromCache, ResultCallback callback, Object[] args, String handle,
                    boolean forceRefresh, ListQueryBuilder client, ApiResult request) {
        this.fromCache = fromCache;
        this.callback = callback;
        this.args = args;
        this.handle = handle;
        this.forceRefresh = forceRefresh;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        if (fromCache) {
            ProductUtils.loadBlogs(Realm.getDefaultInstance());
            // When no blogs are stored, the callback reports failure on this path.
            if (ProductUtils.loadBlogs(Realm.getDefaultInstance()).size() > 0) {
                // Only the first element of args is forwarded, so args must hold at least one
                // element on this path.
                callback.onResult(true, args[0], handle, forceRefresh);
            } else {
                callback.onResult(false);
            }
        } else {
            // client and request are used only here, as the context of the error log.
            ErrorLogger.logError(client, request, "Shopify",
                    "getBlogArticleByIds", null);
            callback.onResult(false);
        }
    }
}
