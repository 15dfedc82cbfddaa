/*
 * Completion handler for an email update mutation with a simpler contract than the checkout email
 * handler. GraphQL errors, fetch failures and exceptions all report false with no message, and any
 * response free of errors reports true. The returned checkout is stored on the application only
 * when the payload, its emailUpdate and the checkout are all present, and user errors in the
 * payload are not read.
 */
package app.shopify;

import com.belrito.BelritoApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class UpdateEmailHandler implements Function1 {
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
                    ErrorLogger.logMutationError(checkoutMutation2, result, "Shopify", "updateEmail", null);
                    resultCallback2.onResult(false);
                } else {
                    ShopifyModels.CheckoutPayload checkoutPayload = (ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data;
                    // A missing payload or emailUpdate skips storing the checkout, but the call
                    // still counts as a success.
                    if (!(checkoutPayload == null || ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getEmailUpdate() == null)) {
                        if (((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getEmailUpdate().getCheckout() != null) {
                            BelritoApplication.instance.setCheckout(((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getEmailUpdate().getCheckout());
                        }
                    }
                    resultCallback2.onResult(true);
                }
            } catch (Exception e) {
                ErrorLogger.logMutationError(checkoutMutation2, result, "Shopify", "updateEmail", null);
                resultCallback2.onResult(false);
            }
        } else {
            // Results that are not a FetcherHolder are logged and reported as false, without the
            // error's message.
            ErrorLogger.logMutationError(checkoutMutation2, result, "Shopify", "updateEmail", null);
            resultCallback2.onResult(false);
        }
        return Unit.INSTANCE;
    }

    public UpdateEmailHandler(ShopifyModels.CheckoutMutation checkoutMutation, ResultCallback2 resultCallback2) {
        this.mutation = checkoutMutation;
        this.callback = resultCallback2;
    }
}
