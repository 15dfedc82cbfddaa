/*
 * Acts as the completion handler of the collections-by-handle query. It handles failure the same
 * way in three cases: an error response, an exception while posting, and a non-fetched result.
 * Each one logs through ErrorLogger under "getCollectionsByHandle" and calls onResult2(false).
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanResultListener;
import androidx.annotation.NonNull;
import java.util.ArrayList;

import app.callbacks2.CollectionLoadRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResponse;
import storefront.ApiResult;
import storefront.ApiResult.FetcherHolder;
import storefront.ShopifyModels.ListQueryBuilder;
import storefront.ShopifyModels.ResponseData;

/**
 * Handles the collections-by-handle response: a result without errors is processed on the main
 * thread into results, others are logged and reported as failure.
 */
public final class CollectionsByHandleFunction implements Function1 {

    public final ListQueryBuilder fragment;
    public final BooleanResultListener callback;
    /**
     * Handed unchanged to CollectionLoadRunnable; invoke itself never reads or changes it.
     */
    public final ArrayList results;

    public CollectionsByHandleFunction(ListQueryBuilder fragment, BooleanResultListener callback,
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
            ApiResponse<ResponseData> response =  ((FetcherHolder<ResponseData>) query).response;
            try {
                if (!response.hasErrors) {
                    // The work is queued on the main Looper, so on success invoke returns before
                    // the posted runnable runs, and callers must wait for the callback.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new CollectionLoadRunnable(query, callback, results, 1));

                } else {
                    ErrorLogger.logError(fragment,query, "Shopify",
                            "getCollectionsByHandle", null);
                    callback.onResult2(false);
                }
            } catch (Exception e) {
                ErrorLogger.logError(fragment,query, "Shopify",
                        "getCollectionsByHandle", null);
                callback.onResult2(false);
            }
        } else {
            ErrorLogger.logError(fragment,query, "Shopify",
                    "getCollectionsByHandle", null);
            callback.onResult2(false);
        }
        return Unit.INSTANCE;
    }
}
