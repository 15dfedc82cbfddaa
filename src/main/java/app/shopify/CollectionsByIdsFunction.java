/*
 * Acts as the completion handler for the collections-by-ids query. It follows the same shape as
 * the by-handle handler, but on success it posts a ProductsAddTask with the query, results and
 * callback. Every failure path logs under "getCollectionsByIds" and calls onResult2(false),
 * including an exception while reading the response or posting.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanResultListener;
import androidx.annotation.NonNull;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResponse;
import storefront.ApiResult;
import storefront.ApiResult.FetcherHolder;
import storefront.ShopifyModels.ListQueryBuilder;
import storefront.ShopifyModels.ResponseData;

/**
 * Handles the collections-by-ids response: a result without errors is processed on the main
 * thread into results, everything else is logged and reported as failure.
 */
public final class CollectionsByIdsFunction implements Function1 {

    public final ListQueryBuilder fragment;
    public final BooleanResultListener callback;
    /**
     * Passed on to ProductsAddTask; invoke never reads or changes it.
     */
    public final ArrayList results;

    public CollectionsByIdsFunction(ListQueryBuilder fragment, BooleanResultListener callback,
            ArrayList results) {
        this.fragment = fragment;
        this.callback = callback;
        this.results = results;
    }

    @NonNull
    @Override
    public Object invoke(@NonNull Object p1) {
        ApiResult query = (ApiResult) p1;
        if (query instanceof FetcherHolder) {
            // Reading the response sits inside the try, so a failure there is also logged and
            // reported as false.
            try {
                ApiResponse<ResponseData> response = ((FetcherHolder<ResponseData>) query).response;
                if (!response.hasErrors) {
                    // On success the callback fires later from the main thread, after invoke has
                    // returned; on every failure path it fires synchronously inside invoke.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ProductsAddTask(query, results, callback));
                } else {
                    ErrorLogger.logError(fragment, query, "Shopify",
                            "getCollectionsByIds", null);
                    callback.onResult2(false);
                }
            } catch (Exception e) {
                ErrorLogger.logError(fragment, query, "Shopify",
                        "getCollectionsByIds", null);
                callback.onResult2(false);
            }
        } else {
            ErrorLogger.logError(fragment, query, "Shopify",
                    "getCollectionsByIds", null);
            callback.onResult2(false);
        }
        return Unit.INSTANCE;
    }
}
