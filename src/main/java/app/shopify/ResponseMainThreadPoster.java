/*
 * Receives a query result on whatever thread delivers it and posts a VariantFilterTask to the main
 * looper with that result, the stored LinkedHashMap, the callback and the query. It returns at
 * once, so processing happens later on the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResponseMainThreadPoster implements Function1<storefront.ApiResult, Unit> {
    public final LinkedHashMap map;
    public final ResultCallback callback;
    public final storefront.ShopifyModels.ListQueryBuilder query;

    public ResponseMainThreadPoster(LinkedHashMap map, ResultCallback callback, storefront.ShopifyModels.ListQueryBuilder query) {
        this.map = map;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public Unit invoke(storefront.ApiResult result) {
        new Handler(Looper.getMainLooper()).post(new VariantFilterTask(result, map, callback, query));
        return Unit.INSTANCE;
    }
}
