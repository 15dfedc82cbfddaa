/*
 * Reads the customer's default address from a query result, falling back to the first saved
 * address. Response errors are logged and fail with the first error's message. A non-null
 * defaultAddress succeeds with that address. Otherwise the first node of the addresses connection
 * is returned. A missing or empty connection is logged and fails with a single null result.
 * Non-fetched results fail with their Failure message.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the default address response, falling back to the first saved address.
 */
public final class DefaultAddressHandler implements Function1<storefront.ApiResult, Unit> {
    public final storefront.ShopifyModels.ListQueryBuilder query;
    public final ResultCallback2 callback;

    public DefaultAddressHandler(storefront.ShopifyModels.ListQueryBuilder query, ResultCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(storefront.ApiResult input) {
        final storefront.ShopifyModels.ListQueryBuilder query = this.query;
        final ResultCallback2 callback = this.callback;
        storefront.ApiResult result = input;

        if (result instanceof storefront.ApiResult.FetcherHolder) {
            try {
                if (((storefront.ApiResult.FetcherHolder) result).response.hasErrors) {
                    ErrorLogger.log(query, result, "Shopify", "getCustomerDefaultAddress", null);
                    callback.onResult(false, ((app.annotation.ScriptError) ((storefront.ApiResult.FetcherHolder) result).response.errors.get(0)).message);
                } else {
                    // Null data or a null customer makes this throw, and the catch below turns
                    // that into a logged failure with no message.
                    storefront.ShopifyModels.Address address = (storefront.ShopifyModels.Address) ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).getCustomer().get("defaultAddress");
                    if (address != null) {
                        callback.onResult(true, address);
                    } else {
                        storefront.ShopifyModels.AddressConnection addresses = (storefront.ShopifyModels.AddressConnection) ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).getCustomer().get("addresses");
                        // Both a missing connection and one with zero edges count as having no
                        // address at all.
                        if (addresses == null || addresses.getEdges().isEmpty()) {
                            ErrorLogger.log(query, result, "Shopify", "getCustomerDefaultAddress", null);
                            // An explicit array holding one null is passed, rather than no results
                            // as in the catch below.
                            callback.onResult(false, new Object[]{null});
                        } else {
                            // Takes the first edge's node, e.g. edges [A, B] with no default
                            // address gives A.
                            callback.onResult(true, (storefront.ShopifyModels.Address) ((storefront.ShopifyModels.AddressEdge) addresses.getEdges().get(0)).get("node"));
                        }
                    }
                }
            } catch (Exception e) {
                // Covers any cast or null failure while reading the response, reporting failure
                // with no message.
                ErrorLogger.log(query, result, "Shopify", "getCustomerDefaultAddress", null);
                callback.onResult(false);
            }
        } else {
            ErrorLogger.log(query, result, "Shopify", "getCustomerDefaultAddress", null);
            callback.onResult(false, ((storefront.ApiResult.Failure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
