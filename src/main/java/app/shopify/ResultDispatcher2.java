/*
 * Returns Unit as soon as the task is posted, before ResultPostTaskA has run, so the result is
 * always handled later, even when invoke is called on the main thread. An argument that is not an
 * ApiResult makes the cast throw.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.ShopifyModels;

/**
 * Adapter that moves an ApiResult onto the main thread and passes it to ResultPostTaskA.
 */
public final class ResultDispatcher2 implements Function1 {
    public final ShopifyModels.ListQueryBuilder query;
    public final BooleanCallback listener;
    public ResultDispatcher2(final ShopifyModels.ListQueryBuilder query,
                             final BooleanCallback listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object object) {
        ShopifyModels.ListQueryBuilder query = this.query;
        BooleanCallback listener = this.listener;
        ApiResult result = (ApiResult) object;
        new Handler(Looper.getMainLooper()).post(new ResultPostTaskA(result, query, listener));
        return Unit.INSTANCE;
    }
}
