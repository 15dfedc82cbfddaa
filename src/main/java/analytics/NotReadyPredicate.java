/*
 * Stateless Kotlin function, shared through INSTANCE, that returns Boolean.TRUE when a checkout
 * query result is not ready.
 */
package analytics;

import storefront.ApiResult;
import storefront.ShopifyModels;

import kotlin.jvm.functions.Function1;

public final class NotReadyPredicate implements Function1 {
    public static final NotReadyPredicate INSTANCE = new NotReadyPredicate();

    @Override
    public final Object invoke(Object obj) {
        Boolean notReady;
        ApiResult result = (ApiResult) obj;
        try {
            // A Failure counts as not ready; a fetched checkout with ready=true gives FALSE and
            // ready=false gives TRUE; any other result kind gives FALSE.
            if (result instanceof ApiResult.Failure) {
                notReady = Boolean.TRUE;
            } else if (result instanceof ApiResult.FetcherHolder) {
                notReady = !(Boolean) ((ShopifyModels.Checkout) ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getNode()).get("ready");
            } else {
                notReady = Boolean.FALSE;
            }
        } catch (Exception e) {
            notReady = Boolean.FALSE;
        }
        return notReady;
    }
}
