package app.shopify;

import kotlin.jvm.functions.Function1;

/**
 * Returns true while the checkout is not ready yet; reports a failure and returns false
 * when the response can't be read.
 */
public final class ReadyCheckFunction implements Function1<storefront.ApiResult, Boolean> {
    public final ResultCallback2 callback;

    public ReadyCheckFunction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Boolean invoke(storefront.ApiResult input) {
        storefront.ApiResult result = input;
        try {
            // Inverted: true means not ready yet, so polling goes on; a null ready value or any
            // cast failure goes to the catch.
            return !(Boolean) ((storefront.ShopifyModels.Checkout) ((storefront.ShopifyModels.ResponseData) ((storefront.ApiResult.FetcherHolder) result).response.data).getNode()).getShippingRates().get("ready");
        } catch (Exception e) {
            callback.onResult(false);
            // Returning false stops polling after the failure has been reported.
            return false;
        }
    }
}
