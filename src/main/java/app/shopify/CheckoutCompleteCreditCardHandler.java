/*
 * Turns the result of completing a checkout with a credit card into exactly one callback call. A
 * fetched response is checked in two stages. If it has response errors, or if its
 * checkoutCompleteWithCreditCardV2 payload lists any checkoutUserErrors, the failure is logged and
 * reported with the first error's message. Otherwise success carries the payload's payment object.
 * Any other result is treated as a Failure and reported with its error message. The checkout and
 * payment input are only used to describe the request in the error log.
 */
package app.shopify;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the response of completing a checkout with a credit card.
 */
public final class CheckoutCompleteCreditCardHandler implements Function1<storefront.ApiResult, Unit> {
    public final app.annotation.ProductRequest checkout;
    public final storefront.ShopifyModels.CreditCardPaymentInput query;
    public final ResultCallback2 callback;

    public CheckoutCompleteCreditCardHandler(app.annotation.ProductRequest checkout, storefront.ShopifyModels.CreditCardPaymentInput query, ResultCallback2 callback) {
        this.checkout = checkout;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(storefront.ApiResult input) {
        final app.annotation.ProductRequest checkout = this.checkout;
        final storefront.ShopifyModels.CreditCardPaymentInput query = this.query;
        final ResultCallback2 callback = this.callback;
        storefront.ApiResult result = input;

        if (result instanceof storefront.ApiResult.FetcherHolder) {
            storefront.ApiResult.FetcherHolder result1 = (storefront.ApiResult.FetcherHolder) result;
            storefront.ApiResponse response = result1.response;
            if (response.hasErrors) {
                ErrorLogger.log(CheckoutQueries.describe(checkout, query), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                // Only the first error's message reaches the callback; the full result goes to the
                // log.
                callback.onResult(false, ((app.annotation.ScriptError) result1.response.errors.get(0)).message);
            } else if (!((List) ((storefront.ShopifyModels.CheckoutPayload) response.data).getCheckoutCompleteWithCreditCardV2().get("checkoutUserErrors")).isEmpty()) {
                ErrorLogger.log(CheckoutQueries.describe(checkout, query), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                // As with response errors, only the first user error's message is reported.
                callback.onResult(false, ((storefront.ShopifyModels.CheckoutUserError) ((List) ((storefront.ShopifyModels.CheckoutPayload) result1.response.data).getCheckoutCompleteWithCreditCardV2().get("checkoutUserErrors")).get(0)).getMessage());
            } else {
                callback.onResult(true, (storefront.ShopifyModels.Payment) ((storefront.ShopifyModels.CheckoutPayload) result1.response.data).getCheckoutCompleteWithCreditCardV2().get("payment"));
            }
        } else {
            ErrorLogger.log(CheckoutQueries.describe(checkout, query), result, "Shopify", "checkOutCompleteWithCreditCard", null);
            // The cast assumes every non-FetcherHolder result is a Failure; any other subtype
            // would throw ClassCastException here.
            callback.onResult(false, ((storefront.ApiResult.Failure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
