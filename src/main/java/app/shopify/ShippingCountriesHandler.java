/*
 * Turns a shipping countries query result into one callback call. A fetched response with errors
 * is logged and fails with the first error's message. Otherwise success carries the shop object
 * read from data. A non-fetched result is logged and fails with its Failure message. Exceptions
 * while reading, such as those from null data, are logged and fail without a message.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the shipping countries response by passing on the shop object.
 */
public final class ShippingCountriesHandler implements Function1<storefront.ApiResult, Unit> {
    public final storefront.ShopifyModels.ListQueryBuilder query;
    public final ResultCallback2 callback;

    public ShippingCountriesHandler(storefront.ShopifyModels.ListQueryBuilder query, ResultCallback2 callback) {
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
                    ErrorLogger.log(query, result, "Shopify", "getShippingCountries", null);
                    // Only the first error's message is passed on; the whole result goes to the
                    // log.
                    callback.onResult(false, ((app.annotation.ScriptError) ((storefront.ApiResult.FetcherHolder) result).response.errors.get(0)).message);
                } else {
                    // There is no null check on the shop, so if get returns null, success is still
                    // reported with a null value.
                    callback.onResult(true, (storefront.ShopifyModels.Shop) ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).get("shop"));
                }
            } catch (Exception e) {
                ErrorLogger.log(query, result, "Shopify", "getShippingCountries", null);
                callback.onResult(false);
            }
        } else {
            ErrorLogger.log(query, result, "Shopify", "getShippingCountries", null);
            // Assumes any non-FetcherHolder result is a Failure; another subtype would throw
            // ClassCastException.
            callback.onResult(false, ((storefront.ApiResult.Failure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
