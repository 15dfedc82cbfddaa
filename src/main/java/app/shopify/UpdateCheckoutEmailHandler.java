/*
 * Completion handler for the checkout email update mutation. It reports one of four outcomes to
 * ResultCallback2: a GraphQL error, with the first error's message; a checkout user error, with
 * the first user error's message; success, after storing the returned checkout on the application;
 * or a failed fetch, with the exception's message. Each failure is logged together with the
 * mutation before it is reported.
 */
package app.shopify;

import app.annotation.ScriptError;
import com.belrito.BelritoApplication;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class UpdateCheckoutEmailHandler implements Function1 {
    public final ShopifyModels.CheckoutMutation mutation;
    public final ResultCallback2 callback;

    @Override
    public final Object invoke(Object obj) {
        ShopifyModels.CheckoutMutation checkoutMutation2 = this.mutation;
        ResultCallback2 resultCallback2 = this.callback;
        ApiResult result = (ApiResult) obj;
        boolean isFetcher = result instanceof ApiResult.FetcherHolder;
        if (isFetcher) {
            try {
                if (((ApiResult.FetcherHolder) result).response.hasErrors) {
                    ErrorLogger.logMutationError(checkoutMutation2, result, "Shopify", "updateCheckoutEmailAddress", null);
                    // Only the first error's message reaches the caller, and the error list must
                    // hold ScriptError entries.
                    resultCallback2.onResult(false, ((ScriptError) ((ApiResult.FetcherHolder) result).response.errors.get(0)).message);
                } else if (!((List)((ShopifyModels.CheckoutPayload)((ApiResult.FetcherHolder)result).response.data).getEmailUpdate().get("checkoutUserErrors")).isEmpty()) {
                    ErrorLogger.logMutationError(checkoutMutation2, result, "Shopify", "updateCheckoutEmailAddress", null);
                    resultCallback2.onResult(false, ((ShopifyModels.UserError) ((List) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getEmailUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                } else {
                    BelritoApplication.instance.setCheckout(((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getEmailUpdate().getCheckout());
                    resultCallback2.onResult(true);
                }
            } catch (Exception e) {
                ErrorLogger.logMutationError(checkoutMutation2, result, "Shopify", "updateCheckoutEmailAddress", null);
                resultCallback2.onResult(false);
            }
        } else {
            ErrorLogger.logMutationError(checkoutMutation2, result, "Shopify", "updateCheckoutEmailAddress", null);
            // Any result that is not a FetcherHolder must be a Failure, because this cast sits
            // outside the try.
            resultCallback2.onResult(false, (((ApiResult.Failure) result).error.getMessage()));
        }
        return Unit.INSTANCE;
    }

    public UpdateCheckoutEmailHandler(ShopifyModels.CheckoutMutation checkoutMutation, ResultCallback2 resultCallback2) {
        this.mutation = checkoutMutation;
        this.callback = resultCallback2;
    }
}
