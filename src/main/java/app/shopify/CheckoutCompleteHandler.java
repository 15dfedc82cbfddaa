/*
 * Decides whether a checkout is finished by reading the checkout node from a query result and
 * checking its orderStatusUrl. The callback gets true only when the fetched response has no
 * errors, carries data with a node, and that node's orderStatusUrl is non-empty. Every other case
 * reports false with no message. Only response errors and non-fetched results are logged; a
 * missing node or an empty URL is treated as a normal not-complete answer.
 */
package app.shopify;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports whether the checkout is complete, i.e. has an order status URL.
 */
public final class CheckoutCompleteHandler implements Function1<storefront.ApiResult, Unit> {
    public final storefront.ShopifyModels.ListQueryBuilder query;
    public final y1_2Holder unusedMarker = null;
    public final ResultCallback2 callback;

    public CheckoutCompleteHandler(storefront.ShopifyModels.ListQueryBuilder query, ResultCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(storefront.ApiResult input) {
        final storefront.ShopifyModels.ListQueryBuilder query = this.query;
        final ResultCallback2 callback = this.callback;
        storefront.ApiResult result = input;

        if (result instanceof storefront.ApiResult.FetcherHolder) {
            storefront.ApiResult.FetcherHolder result1 = (storefront.ApiResult.FetcherHolder) result;
            storefront.ApiResponse response = result1.response;
            if (response.hasErrors) {
                ErrorLogger.log(query, result, "Shopify", "isCheckoutComplete", null);
                callback.onResult(false);
            } else {
                app.annotation.CustomerAccessRequest data = response.data;
                // Both null checks run before the cast below, so missing data or a missing node
                // reports false instead of throwing.
                if (data == null || ((storefront.ShopifyModels.ResponseData) data).getNode() == null) {
                    callback.onResult(false);
                } else {
                    app.annotation.CustomerAccessRequest checkout = (storefront.ShopifyModels.Checkout) ((storefront.ShopifyModels.ResponseData) result1.response.data).getNode();
                    // TextUtils.isEmpty treats both null and "" as empty, so a checkout without
                    // the field counts as not complete.
                    if (checkout == null || TextUtils.isEmpty((String) checkout.get("orderStatusUrl"))) {
                        callback.onResult(false);
                    } else {
                        callback.onResult(true);
                    }
                }
            }
        } else {
            ErrorLogger.log(query, result, "Shopify", "isCheckoutComplete", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
