/*
 * Reads the result of a checkout shipping address update, checking GraphQL errors first. When they
 * are present it logs, then reports false with the first checkout user error's message if the
 * payload has any, or else with the first GraphQL error's message. Without GraphQL errors, user
 * errors report false with their first message. Otherwise the checkout's total tax and total
 * price, when non-null, are copied into the application's checkout, and the callback gets true
 * with the returned shipping address. Exceptions while reading, and results that are not fetch
 * holders, are logged and reported as false.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingAddressUpdateCallback implements Function1 {
    public final storefront.ShopifyModels.CheckoutMutation mutation;
    public final RemoveAddressCallback callback;

    public ShippingAddressUpdateCallback(storefront.ShopifyModels.CheckoutMutation mutation, RemoveAddressCallback removeAddressCallback) {
        this.mutation = mutation;
        this.callback = removeAddressCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        storefront.ShopifyModels.CheckoutMutationPayload checkout;
        storefront.ShopifyModels.CheckoutMutation mutation = this.mutation;
        RemoveAddressCallback removeAddressCallback = this.callback;
        storefront.ApiResult apiResult = (storefront.ApiResult) obj;
        String str = "Shopify";
        if (apiResult instanceof storefront.ApiResult.FetcherHolder) {
            // Starts true and becomes false only when data, the update payload and a non-empty
            // user error list are all present.
            boolean noUserErrors = true;
            try {
                if (((storefront.ApiResult.FetcherHolder) apiResult).response.hasErrors) {
                    ErrorLogger.log(mutation, apiResult, str, "updateShippingAddress", null);
                    // Example: data present, payload present and one user error make the flag
                    // false, so that user error's message is sent instead of the GraphQL one.
                    if (!(((storefront.ApiResult.FetcherHolder) apiResult).response.data == null || ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2() == null || ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2().getCheckoutUserErrors().isEmpty())) {
                        noUserErrors = false;
                    }
                    if (noUserErrors) {
                        // An empty GraphQL error list throws here, and the catch reports false
                        // with no message.
                        removeAddressCallback.onResult(false, ((app.annotation.ScriptError) ((storefront.ApiResult.FetcherHolder) apiResult).response.errors.get(0)).message);
                    } else {
                        removeAddressCallback.onResult(false, ((storefront.ShopifyModels.CheckoutUserError) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2().getCheckoutUserErrors().get(0)).getMessage());
                    }
                } else if (!((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2().getCheckoutUserErrors().isEmpty()) {
                    ErrorLogger.log(mutation, apiResult, str, "updateShippingAddress", null);
                    removeAddressCallback.onResult(false, ((storefront.ShopifyModels.CheckoutUserError) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2().getCheckoutUserErrors().get(0)).getMessage());
                } else {
                    // Success path: the response has no GraphQL errors and the payload has no user
                    // errors.
                    checkout = ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2();
                    if (checkout.getCheckout().getTotalTax() != null) {
                        BelritoApplication.instance.checkout.setPrimaryValue(checkout.getCheckout().getTotalTax());
                    }
                    if (checkout.getCheckout().getTotalPrice() != null) {
                        BelritoApplication.instance.checkout.setSecondaryValue(checkout.getCheckout().getTotalPrice());
                    }
                    // The address passed on is the one in the returned checkout.
                    removeAddressCallback.onResult(true, checkout.getCheckout().getShippingAddress());
                }
            } catch (Exception unused) {
                ErrorLogger.log(mutation, apiResult, str, "updateShippingAddress", null);
                removeAddressCallback.onResult(false);
            }
        } else {
            ErrorLogger.log(mutation, apiResult, str, "updateShippingAddress", null);
            // The cast assumes any result that is not a fetch holder is a Failure; the callback
            // gets that failure's error message.
            removeAddressCallback.onResult(false, ((storefront.ApiResult.Failure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
