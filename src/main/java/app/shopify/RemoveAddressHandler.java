/*
 * Handles the result of a customer address delete mutation and reports success or failure to a
 * ResultCallback2. The checks run in order: a result that is not a fetch holder, then GraphQL
 * errors, then customerUserErrors in the payload. Only when all of them pass does the callback get
 * true with the deleted address id. Every failure path logs through ErrorLogger under the Shopify
 * tag and the removeAddress name before calling back.
 */
package app.shopify;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoveAddressHandler implements Function1 {
    public final storefront.ShopifyModels.CheckoutMutation client;
    public final ResultCallback2 callback;

    @Override
    public final Object invoke(Object result) {
        storefront.ShopifyModels.CheckoutMutation client = this.client;
        ResultCallback2 callback = this.callback;
        storefront.ApiResult apiResult = (storefront.ApiResult) result;
        // Any result that is not a FetcherHolder is treated as a Failure, and its error message is
        // reported.
        if (apiResult instanceof storefront.ApiResult.FetcherHolder) {
            try {
                if (((storefront.ApiResult.FetcherHolder) apiResult).response.hasErrors) {
                    ErrorLogger.logError(client, apiResult, "Shopify", "removeAddress", null);
                    // Only the first error's message is passed on; any others are dropped.
                    callback.onResult(false, ((app.annotation.ScriptError) ((storefront.ApiResult.FetcherHolder) apiResult).response.errors.get(0)).message);
                    return Unit.INSTANCE;
                }
                // customerUserErrors is read from the payload map as a List. Only its first
                // entry's message is reported.
                if (!((List) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressDelete().get("customerUserErrors")).isEmpty()) {
                    ErrorLogger.logError(client, apiResult, "Shopify", "removeAddress", null);
                    callback.onResult(false, ((storefront.ShopifyModels.CustomerUserError) ((List) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressDelete().get("customerUserErrors")).get(0)).getMessage());
                    return Unit.INSTANCE;
                }
                // The deleted address id is read as a String from the same payload map.
                callback.onResult(true, (String) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressDelete().get("deletedCustomerAddressId"));
            } catch (Exception e) {
                // Exceptions from the casts or from missing payload parts end in onResult(false)
                // with no message, unlike the other failure paths.
                ErrorLogger.logError(client, apiResult, "Shopify", "removeAddress", null);
                callback.onResult(false);
            }
        } else {
            ErrorLogger.logError(client, apiResult, "Shopify", "removeAddress", null);
            callback.onResult(false, ((storefront.ApiResult.Failure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }

    public RemoveAddressHandler(storefront.ShopifyModels.CheckoutMutation client, ResultCallback2 callback) {
        this.client = client;
        this.callback = callback;
    }
}
