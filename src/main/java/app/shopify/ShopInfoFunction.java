/*
 * Reports the id and title of the blog read from a query result; success carries
 * node.getId().value and the title string as two results. Null data, a null blog or any
 * non-fetched result reports false, and no path logs. Response errors are not checked, so a
 * response that has errors but also a blog still succeeds.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports the id and title of the node returned by the query.
 */
public final class ShopInfoFunction implements Function1<storefront.ApiResult, Unit> {
    public final ResultCallback2 callback;

    public ShopInfoFunction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(storefront.ApiResult input) {
        final ResultCallback2 callback = this.callback;
        storefront.ApiResult result = input;

        if (result instanceof storefront.ApiResult.FetcherHolder) {
            app.annotation.CustomerAccessRequest response1 = ((storefront.ApiResult.FetcherHolder) result).response.data;
            // Both null checks run before the cast and lookups below, so missing data or a missing
            // blog reports false instead of throwing.
            if (response1 == null || ((storefront.ShopifyModels.ResponseData) response1).getBlog() == null) {
                callback.onResult(false);
            } else {
                storefront.ShopifyModels.Blog node = ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).getBlog();
                callback.onResult(true, node.getId().value, (String) node.get("title"));
            }
        } else {
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
