/*
 * Reads the result of a checkout shipping address update and reports it to the address callback.
 * Failures are checked in order: checkout user errors in a non-null payload, then GraphQL errors,
 * then user errors again on the payload read directly. Each failure sends false with the first
 * message. On success it copies the checkout's total tax and total price, when present, into the
 * application's checkout and reports true with the returned shipping address. Exceptions while
 * reading the payload, and results that are not fetch holders, are logged and reported as false.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetShippingAddressCallback implements Function1 {
    public final storefront.ShopifyModels.CheckoutMutation mutation;
    public final RemoveAddressCallback callback;

    public SetShippingAddressCallback(storefront.ShopifyModels.CheckoutMutation mutation, RemoveAddressCallback removeAddressCallback) {
        this.mutation = mutation;
        this.callback = removeAddressCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        storefront.ShopifyModels.CheckoutMutationPayload checkout;
        storefront.ShopifyModels.CheckoutMutation mutation = this.mutation;
        RemoveAddressCallback removeAddressCallback = this.callback;
        storefront.ApiResult apiResult = (storefront.ApiResult) obj;
        if (apiResult instanceof storefront.ApiResult.FetcherHolder) {
            try {
                // User errors are checked first, so when both kinds exist, the first user error's
                // message is the one reported.
                if (((storefront.ApiResult.FetcherHolder) apiResult).response.data != null && ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2() != null && !((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2().getCheckoutUserErrors().isEmpty()) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
                    removeAddressCallback.onResult(false, ((storefront.ShopifyModels.CheckoutUserError) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2().getCheckoutUserErrors().get(0)).getMessage());
                } else if (((storefront.ApiResult.FetcherHolder) apiResult).response.hasErrors) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
                    removeAddressCallback.onResult(false, ((app.annotation.ScriptError) ((storefront.ApiResult.FetcherHolder) apiResult).response.errors.get(0)).message);
                } else if (!((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2().getCheckoutUserErrors().isEmpty()) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
                    removeAddressCallback.onResult(false, ((storefront.ShopifyModels.CheckoutUserError) ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2().getCheckoutUserErrors().get(0)).getMessage());
                } else {
                    checkout = ((storefront.ShopifyModels.CheckoutPayload) ((storefront.ApiResult.FetcherHolder) apiResult).response.data).getCheckoutShippingAddressUpdateV2();
                    // Tax and price are copied separately, so a null total leaves the value
                    // already stored on the application's checkout in place.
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
                ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
                removeAddressCallback.onResult(false);
            }
        } else {
            ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
            // The cast assumes any result that is not a fetch holder is a Failure; the callback
            // gets that failure's error message.
            removeAddressCallback.onResult(false, ((storefront.ApiResult.Failure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
