/*
 * Handles the result of the customerAddressCreate mutation and reports it to a
 * RemoveAddressCallback as a success flag plus either the created address or an error message. A
 * FetcherHolder result is checked first for GraphQL errors and then for customer user errors in
 * the payload. Only when both are absent is the address delivered and an address-created analytics
 * event recorded. Every failing path logs the mutation and result under "Shopify" /
 * "customerAddressCreate" before calling back with false.
 */
package app.shopify;

import java.util.List;

import analytics.AnalyticsEvents;
import app.annotation.ScriptError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class AddressCreateHandler implements Function1 {
    public final ShopifyModels.CheckoutMutation mutation;
    public final RemoveAddressCallback callback;

    public AddressCreateHandler(ShopifyModels.CheckoutMutation mutation, RemoveAddressCallback callback) {
        this.mutation = mutation;
        this.callback = callback;
    }
    @Override
    public final Object invoke(Object result) {
        ShopifyModels.CheckoutMutation mutation = this.mutation;
        RemoveAddressCallback callback = this.callback;
        ApiResult apiResult = (ApiResult) result;
        if (apiResult instanceof ApiResult.FetcherHolder) {
            try {
                if (((ApiResult.FetcherHolder) apiResult).response.hasErrors) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressCreate", null);
                    RemoveAddressCallback removeAddressCallback = callback;
                    // Only the first error is reported, and its message is read by casting it to
                    // ScriptError.
                    ScriptError data = (ScriptError) ((ApiResult.FetcherHolder) apiResult).response.errors.get(0);
                    removeAddressCallback.onResult(false, data.message);
                    return Unit.INSTANCE;
                }
                // The payload is read as a map by key, and customerUserErrors is expected to be a
                // list. Any exception on the way, such as null data, falls into the catch block.
                List<ShopifyModels.CustomerUserError> errors = (List<ShopifyModels.CustomerUserError>) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressCreate().get("customerUserErrors");
                if (errors.isEmpty()) {
                    // The callback runs before the analytics event, so an exception thrown by the
                    // callback skips tracking and leads to a second onResult(false) from the catch
                    // block.
                    callback.onResult(true, (ShopifyModels.Address) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressCreate().get("customerAddress"));
                    AnalyticsEvents.getInstance().trackAddressCreatedEvent((ShopifyModels.Address) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressCreate().get("customerAddress"));
                } else {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressCreate", null);
                    List<ShopifyModels.CustomerUserError> userErrors = (List<ShopifyModels.CustomerUserError>) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressCreate().get("customerUserErrors");
                    callback.onResult(false, (userErrors.get(0)).getMessage());
                }
            } catch (Exception e) {
                ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressCreate", null);
                callback.onResult(false);
            }
        } else {
            // Any result that is not a FetcherHolder is treated as a Failure, and only its error's
            // message is passed on.
            ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressCreate", null);
            callback.onResult(false, ((ApiResult.Failure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
