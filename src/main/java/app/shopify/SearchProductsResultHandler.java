/*
 * Routes the search-products result to the activity's UI thread through one of three runnables,
 * chosen by outcome. Responses whose errors are not access-denied are logged and go to
 * JsonParseRunnable. All other responses, including access-denied ones, go to
 * ErrorDisplayRunnable. Transport failures are logged and go to a third runnable built from the
 * callback alone.
 */
package app.shopify;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.callbacks2.ErrorDisplayRunnable;
import app.callbacks2.JsonParseRunnable;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class SearchProductsResultHandler implements Function1 {
    public final ShopifyModels.ListQueryBuilder query;
    public final Activity activity;
    public final ResultCallback resultCallback;

    public SearchProductsResultHandler(ShopifyModels.ListQueryBuilder query, Activity activity, ResultCallback resultCallback) {
        this.query = query;
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Object invoke(Object o) {
        ShopifyModels.ListQueryBuilder query = this.query;
        Activity activity = this.activity;
        ResultCallback resultCallback = this.resultCallback;
        ApiResult result = (ApiResult) o;
        if(result instanceof ApiResult.FetcherHolder) {
            // Access-denied errors are not logged and follow the same path as a response without
            // errors.
            if(((ApiResult.FetcherHolder) result).response.hasErrors && !StartupManager.isAccessDenied(result)) {
                ErrorLogger.log(query, result, "Shopify", "getShopifySearchProducts", null);
                activity.runOnUiThread(new JsonParseRunnable(resultCallback, result, 1));
            }
            else {
                activity.runOnUiThread(new ErrorDisplayRunnable(resultCallback, result, 3));
            }
        }
        else {
            ErrorLogger.log(query, result, "Shopify", "getShopifySearchProducts", null);
            // Unlike the other two runnables, this one receives only the callback and no result.
            activity.runOnUiThread(new androidx.core.widget.c(resultCallback, 8));
        }
        return Unit.INSTANCE;
    }
}
