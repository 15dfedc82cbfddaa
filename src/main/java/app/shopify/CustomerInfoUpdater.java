/*
 * Handles a customer query result by saving the customer's id value, first and last name, email
 * and phone through ShopUtils.saveCustomerInfo. A non-FetcherHolder result, missing data or a
 * missing customer is logged under operation "getAndUpdateCustomerInfo" and otherwise ignored. The
 * handler has no callback, so callers learn nothing of the outcome.
 */
package app.shopify;

import analytics.ShopUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerInfoUpdater implements Function1 {
    public final storefront.ShopifyModels.ListQueryBuilder client;

    public CustomerInfoUpdater(storefront.ShopifyModels.ListQueryBuilder client) {
        this.client = client;
    }

    @Override
    public final Object invoke(Object resultObject) {
        storefront.ShopifyModels.ListQueryBuilder client = this.client;
        storefront.ApiResult result = (storefront.ApiResult) resultObject;
        String service = "Shopify";
        String operation = "getAndUpdateCustomerInfo";
        if (result instanceof storefront.ApiResult.FetcherHolder) {
            storefront.ApiResult.FetcherHolder success = (storefront.ApiResult.FetcherHolder) result;
            app.annotation.CustomerAccessRequest data = success.response.data;
            // Data is checked before customer, so a null data object is logged rather than
            // dereferenced.
            if (data != null && ((storefront.ShopifyModels.ResponseData) data).getCustomer() != null) {
                storefront.ShopifyModels.Customer customerInfo = ((storefront.ShopifyModels.ResponseData) success.response.data).getCustomer();
                ShopUtils.saveCustomerInfo(
                        customerInfo.getId().value,
                        customerInfo.getFirstName(),
                        customerInfo.getLastName(),
                        customerInfo.getEmail(),
                        customerInfo.getPhone()
                );
            } else {
                ErrorLogger.log(client, result, service, operation, null);
            }
        } else {
            ErrorLogger.log(client, result, service, operation, null);
        }

        return Unit.INSTANCE;
    }
}
