/*
 * Moves a Kotlin callback that receives an ApiResult onto the Android main thread. Each invoke
 * wraps the result, the stored callback and the stored listener in a ProductByHandleRunnable and
 * posts it to the main looper. It returns before that runnable runs.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainThreadResultPosterB implements Function1 {
    public final storefront.ShopifyModels.ListQueryBuilder callback;
    public final analytics.BooleanCallback listener;

    @Override
    public final Object invoke(Object apiResult) {
        storefront.ShopifyModels.ListQueryBuilder callback = this.callback;
        analytics.BooleanCallback listener = this.listener;
        // The argument must be an ApiResult; anything else throws ClassCastException here and
        // nothing is posted.
        new Handler(Looper.getMainLooper()).post(new ProductByHandleRunnable((storefront.ApiResult) apiResult, callback, listener));
        return Unit.INSTANCE;
    }

    public MainThreadResultPosterB(storefront.ShopifyModels.ListQueryBuilder callback, analytics.BooleanCallback listener) {
        this.callback = callback;
        this.listener = listener;
    }
}
