/*
 * Processes the customer-update mutation response and reports it through a ResultCallback2. On
 * success it saves the returned customer's id, names, email and phone locally, logs success and
 * reports true. The checks run in order: non-fetcher result, top-level GraphQL errors, then
 * customer user errors in the payload. Each failure is logged under updateCustomer and reported as
 * false with the first available message. Any exception while reading the payload is caught and
 * reported as false without a message.
 */
package app.shopify;

import java.util.List;
import java.util.Objects;

import app.annotation.CustomerAccessRequest;
import app.annotation.ScriptError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics.ShopUtils;
import logging.Tracker;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class CustomerUpdateHandler implements Function1 {
    public final ShopifyModels.CheckoutMutation context;
    public final ResultCallback2 callback;

    @Override
    public final Object invoke(Object obj) {
        ShopifyModels.CheckoutMutation context = this.context;
        ResultCallback2 callback = this.callback;
        ApiResult it = (ApiResult) obj;
        ApiResult.FetcherHolder fetcherHolder;
        // The non-fetcher result is cast to Failure before the try, so an exception from that cast
        // leaves invoke uncaught.
        if(!(it instanceof ApiResult.FetcherHolder)) {
            ErrorLogger.logResultError(context, it, "Shopify", "updateCustomer", null);
            callback.onResult(false, ((ApiResult.Failure) it).error.getMessage());
            return Unit.INSTANCE;
        }
        try {
            fetcherHolder = (ApiResult.FetcherHolder) it;
            // Only the first GraphQL error's message is passed on, even when several are returned.
            if (fetcherHolder.response.hasErrors) {
                ErrorLogger.logResultError(context, it, "Shopify", "updateCustomer", null);
                callback.onResult(false, ((ScriptError)(fetcherHolder.response.errors.get(0))).message);
            }
            else if(fetcherHolder.response.data != null) {
                CustomerAccessRequest checkoutPayload = (ShopifyModels.CheckoutPayload) fetcherHolder.response.data;
                Objects.requireNonNull(checkoutPayload);
                CustomerAccessRequest customerUpdate = (ShopifyModels.CustomerMutationPayload) checkoutPayload.get("customerUpdate");
                // An empty customerUserErrors list means the update was accepted; otherwise the
                // first error's message is reported.
                if (!((List) customerUpdate.get("customerUserErrors")).isEmpty()) {
                    ErrorLogger.logResultError(context, it, "Shopify", "updateCustomer", null);
                    callback.onResult(false, ((ShopifyModels.CustomerUserError)((List) customerUpdate.get("customerUserErrors")).get(0)).getMessage());
                }
                else {
                    CustomerAccessRequest updatedPayload = (ShopifyModels.CheckoutPayload) fetcherHolder.response.data;
                    Objects.requireNonNull(updatedPayload);
                    ShopifyModels.Customer customer = (ShopifyModels.Customer)((ShopifyModels.CustomerMutationPayload) updatedPayload.get("customerUpdate")).get("customer");
                    // A null customer or id throws here; the catch below logs it and reports
                    // false, so nothing partial is saved.
                    ShopUtils.saveCustomerInfo(customer.getId().value, customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
                    Tracker.tag("response").log("success");
                    callback.onResult(true);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logResultError(context, it, "Shopify", "updateCustomer", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }

    public CustomerUpdateHandler(ShopifyModels.CheckoutMutation checkoutMutation, ResultCallback2 resultCallback2) {
        this.context = checkoutMutation;
        this.callback = resultCallback2;
    }
}
