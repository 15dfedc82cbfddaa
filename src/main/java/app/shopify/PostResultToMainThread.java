/*
 * Moves a checkout mutation result onto the main thread by posting a CheckoutHandler built from
 * the result, the mutation writer, the callback and the argument 0.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.ShopifyModels;

public final class PostResultToMainThread implements Function1 {
    public final ShopifyModels.CheckoutMutation writer;
    public final ResultCallback resultCallback;

    public PostResultToMainThread(ShopifyModels.CheckoutMutation writer, ResultCallback resultCallback) {
        this.writer = writer;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Object invoke(Object o) {
        ShopifyModels.CheckoutMutation writer = this.writer;
        ResultCallback resultCallback = this.resultCallback;
        ApiResult result = (ApiResult) o;
        // Invoke returns right after posting, so the callback runs on a later main-loop turn and
        // never inside this call.
        new Handler(Looper.getMainLooper()).post(new CheckoutHandler(result, writer, resultCallback, 0));
        return Unit.INSTANCE;
    }
}
