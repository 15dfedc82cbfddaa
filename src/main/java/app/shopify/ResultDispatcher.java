/*
 * Function callback for one request: it forwards the API result, the query builder, an
 * AtomicInteger counter, its own index and the boolean callback to a ProductsByIdsRunnable posted
 * on the main looper. Dispatchers built with the same AtomicInteger share one count, because the
 * object is passed by reference.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultDispatcher implements Function1 {
    public final BooleanCallback callback;
    public final storefront.ShopifyModels.ListQueryBuilder queryBuilder;
    public final AtomicInteger counter;
    public final int index;

    public ResultDispatcher(storefront.ShopifyModels.ListQueryBuilder listQueryBuilder, AtomicInteger atomicInteger, int i, BooleanCallback booleanCallback) {
        this.queryBuilder = listQueryBuilder;
        this.counter = atomicInteger;
        this.index = i;
        this.callback = booleanCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        storefront.ShopifyModels.ListQueryBuilder listQueryBuilder = this.queryBuilder;
        AtomicInteger atomicInteger = this.counter;
        int i = this.index;
        BooleanCallback booleanCallback = this.callback;
        storefront.ApiResult apiResult = (storefront.ApiResult) obj;
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsRunnable(apiResult, listQueryBuilder, atomicInteger, i, booleanCallback));
        return Unit.INSTANCE;
    }
}
