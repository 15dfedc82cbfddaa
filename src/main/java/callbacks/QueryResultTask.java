/*
 * Turns the ApiResult of a Storefront query into one call of the callback: for kind 1, success
 * passes the response data, and any failure is first logged with the query and then reported with
 * a message. Only kind 1 does anything; for other kinds run does nothing.
 */
package callbacks;

import app.annotation.ScriptError;
import app.shopify.ErrorLogger;
import app.shopify.RemoveAddressCallback;
import storefront.ApiResult;
import storefront.ShopifyModels;

/**
 * Main-thread step of a Storefront query result; kind 1 hands the callback the response data, or
 * the first error message when the query failed.
 */
public final class QueryResultTask implements Runnable {
    public final ApiResult result;
    public final RemoveAddressCallback callback;
    public final ShopifyModels.ListQueryBuilder query;
    public final int kind;

    public QueryResultTask(ApiResult result, RemoveAddressCallback callback, ShopifyModels.ListQueryBuilder query, int kind) {
        this.result = result;
        this.callback = callback;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // A FetcherHolder means a response came back; any other result is cast to
                // ApiResult.Failure below.
                if (result instanceof ApiResult.FetcherHolder) {
                    ApiResult.FetcherHolder success = (ApiResult.FetcherHolder) result;
                    // Errors, or a response with no data, both count as failure; with errors the
                    // first error's message is passed, and with only the data missing an empty
                    // string.
                    if (success.response.hasErrors || success.response.data == null) {
                        ErrorLogger.log(query, result, "Shopify", "graphql", null);
                        callback.onResult(false, success.response.hasErrors
                                ? ((ScriptError) success.response.errors.get(0)).message : "");
                    } else {
                        callback.onResult(true, success.response.data);
                    }
                } else {
                    ErrorLogger.log(query, result, "Shopify", "graphql", null);
                    callback.onResult(false, ((ApiResult.Failure) result).error.getMessage());
                }
                break;
        }
    }
}
