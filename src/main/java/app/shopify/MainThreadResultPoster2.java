/*
 * Acts as a Kotlin function callback. It casts the call result to storefront.ApiResult and posts a
 * NotificationActionRunnable to the main thread with that result, the callback, the checkout
 * mutation and the constant 1, then returns Unit.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.clicklisteners.NotificationActionRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainThreadResultPoster2 implements Function1 {
    public final ResultCallback2 callback;
    public final storefront.ShopifyModels.CheckoutMutation result;

    public MainThreadResultPoster2(ResultCallback2 callback, storefront.ShopifyModels.CheckoutMutation result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public Object invoke(Object callResult) {
        new Handler(Looper.getMainLooper()).post(new NotificationActionRunnable(((storefront.ApiResult) callResult), callback, result, 1));

        return Unit.INSTANCE;
    }
}
