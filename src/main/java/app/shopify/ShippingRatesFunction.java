/*
 * Turns a checkout's available-shipping-rates response into either a success with the rate list or
 * a failure with a message. Every failure path logs through ErrorLogger under
 * "availableShippingRates" using the application's graph client. The failure message depends on
 * the case: the first response error, a localized no-shipping text when the checkout has no rates,
 * or the Failure's error message for a non-fetched result. After an exception, no message is sent.
 */
package app.shopify;

import android.content.Context;

import androidx.annotation.NonNull;
import app.variant.StringRes2;
import com.belrito.BelritoApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResponse;
import storefront.ApiResult;
import storefront.ApiResult.Failure;
import storefront.ApiResult.FetcherHolder;
import storefront.ShopifyModels.Checkout;
import storefront.ShopifyModels.ResponseData;

public final class ShippingRatesFunction implements Function1 {

    public final ResultCallback2 callback;
    /**
     * Used only to resolve the no-shipping message string.
     */
    public final Context context;

    public ShippingRatesFunction(ResultCallback2 callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @NonNull
    @Override
    public Object invoke(@NonNull Object p1) {
        ApiResult query = (ApiResult) p1;
        if (query instanceof FetcherHolder) {
            try {
                ApiResponse<ResponseData> response = ((FetcherHolder<ResponseData>) query).response;
                // A response with errors reports the first error message.
                if (response.hasErrors) {
                    ErrorLogger.logError(BelritoApplication.instance.getGraphClient(), query, "Shopify",
                            "availableShippingRates", null);
                    callback.onResult(false, response.errors.get(0).message);
                } else {
                    // If data is null this line throws, and the catch reports failure without a
                    // message.
                    Checkout node = (Checkout) response.data.getNode();
                    if (node != null &&
                            node.getShippingRates() != null &&
                            node.getShippingRates().getRates() != null &&
                            !node.getShippingRates().getRates().isEmpty()) {
                        // The rates list goes out as the single vararg, so it arrives as args[0].
                        callback.onResult(true, node.getShippingRates().getRates());
                    } else {
                        ErrorLogger.logError(BelritoApplication.instance.getGraphClient(), query, "Shopify",
                                "availableShippingRates", null);
                        callback.onResult(false, context.getString(
                                StringRes2.application_alert_message_checkout_no_shipping));
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError(BelritoApplication.instance.getGraphClient(), query, "Shopify",
                        "availableShippingRates", null);
                callback.onResult(false);
            }
        } else {
            ErrorLogger.logError(BelritoApplication.instance.getGraphClient(), query, "Shopify",
                    "availableShippingRates", null);
            // Any result that is not a FetcherHolder is cast to Failure to read its error message.
            callback.onResult(false, ((Failure) query).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
