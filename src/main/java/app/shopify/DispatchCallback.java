/*
 * Receives a storefront API result and forwards it to the main looper, with the type field
 * choosing the handler. Any nonzero type treats the first object as the startup manager and the
 * second as a list query builder, and posts a StoreSetupTask. Type 0 treats them as a result
 * callback and a mutation, and posts a TokenRenewTask. The casts assume the constructor got
 * objects that match the type.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.TokenRenewTask;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchCallback implements Function1 {
    // Selects which of the two callbacks this instance performs.
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchCallback(Object obj, app.annotation.GraphQLWriter query, int type) {
        this.type = type;
        this.first = obj;
        this.second = query;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.type != 0) {
            StartupManager initialDataOwner = (StartupManager) this.first;
            storefront.ShopifyModels.ListQueryBuilder listQueryBuilder = (storefront.ShopifyModels.ListQueryBuilder) this.second;
            storefront.ApiResult apiResult = (storefront.ApiResult) obj;
            Objects.requireNonNull(initialDataOwner);
            // Returning Unit only satisfies Function1; the result is handled later, when the main
            // looper runs the posted task.
            new Handler(Looper.getMainLooper()).post(new StoreSetupTask(initialDataOwner, apiResult, listQueryBuilder));
            return Unit.INSTANCE;
        }
        ResultCallback resultCallback = (ResultCallback) this.first;
        storefront.ShopifyModels.CheckoutMutation mutation = (storefront.ShopifyModels.CheckoutMutation) this.second;
        storefront.ApiResult apiResult2 = (storefront.ApiResult) obj;
        new Handler(Looper.getMainLooper()).post(new TokenRenewTask(apiResult2, resultCallback, mutation, 1));
        return Unit.INSTANCE;
    }
}
