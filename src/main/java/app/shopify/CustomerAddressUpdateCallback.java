/*
 * Turns the result of a customer address update mutation into one call on the address callback. A
 * response with GraphQL errors reports false with the first error message. A payload listing
 * customer user errors reports false with the first user error's message. Otherwise it reports
 * true with the updated address. Exceptions while reading the payload, and results that are not
 * fetch holders, are logged and reported as false.
 */
package app.shopify;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerAddressUpdateCallback implements Function1 {
    public final storefront.ShopifyModels.CheckoutMutation mutation;
    public final RemoveAddressCallback callback;

    public CustomerAddressUpdateCallback(storefront.ShopifyModels.CheckoutMutation mutation, RemoveAddressCallback removeAddressCallback) {
        this.mutation = mutation;
        this.callback = removeAddressCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        storefront.ShopifyModels.CheckoutMutation mutation = this.mutation;
        RemoveAddressCallback removeAddressCallback = this.callback;
        storefront.ApiResult apiResult = (storefront.ApiResult) obj;
        if (apiResult instanceof storefront.ApiResult.FetcherHolder) {
            try {
                if (((storefront.ApiResult.FetcherHolder) apiResult).response.hasErrors) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressUpdate", null);
                    removeAddressCallback.onResult(false, ((app.annotation.ScriptError) ((storefront.ApiResult.FetcherHolder) apiResult).response.errors.get(0)).message);
                } else if (!((List) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressUpdate().get("customerUserErrors")).isEmpty()) {
                    // Unlike the other failure branches, the message is sent before the failure is
                    // logged.
                    removeAddressCallback.onResult(false, ((storefront.ShopifyModels.CustomerUserError) ((List) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressUpdate().get("customerUserErrors")).get(0)).getMessage());
                    ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressUpdate", null);
                } else {
                    removeAddressCallback.onResult(true, (storefront.ShopifyModels.Address) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCustomerAddressUpdate().get("customerAddress"));
                }
            } catch (Exception unused) {
                ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressUpdate", null);
                removeAddressCallback.onResult(false);
            }
        } else {
            ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressUpdate", null);
            // The cast assumes any result that is not a fetch holder is a Failure; the callback
            // gets that failure's error message.
            removeAddressCallback.onResult(false, ((storefront.ApiResult.Failure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
