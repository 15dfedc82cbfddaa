/*
 * Handles the result of a discount-code checkout mutation. A response with GraphQL errors, or with
 * a non-empty checkoutUserErrors list, is logged and reported through a runnable on the activity's
 * UI thread. A clean response stores the returned checkout on the application instance and reports
 * success. A transport failure, or any exception while reading the payload, is logged and reported
 * as false.
 */
package app.shopify;

import android.app.Activity;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.ShopifyModels;

public final class ApplyDiscountCodeHandler implements Function1 {
    public final ShopifyModels.CheckoutMutation writer;
    public final Activity activity;
    public final ResultCallback2 callback;

    public ApplyDiscountCodeHandler(ShopifyModels.CheckoutMutation writer, Activity activity, ResultCallback2 callback) {
        this.writer = writer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        ShopifyModels.CheckoutMutation writer = this.writer;
        Activity activity = this.activity;
        ResultCallback2 callback = this.callback;
        ApiResult result = (ApiResult) o;
        if(result instanceof ApiResult.FetcherHolder) {
            try {
                if (((ApiResult.FetcherHolder) result).response.hasErrors) {
                    ErrorLogger.log(writer, result, "Shopify", "applyDiscountCode", null);
                    activity.runOnUiThread(new androidx.core.content.res.a_2(callback, result, 3));
                }
                else if(((ApiResult.FetcherHolder) result).response.data != null) {
                    // An empty checkoutUserErrors list means the code was accepted. A missing
                    // payload or list throws here and ends up in the catch below as a plain false
                    // result.
                    if(!(((List) (((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getCheckoutDiscountCodeApplyV2()).get("checkoutUserErrors")).isEmpty())) {
                        ErrorLogger.log(writer, result, "Shopify", "applyDiscountCode", null);

                        activity.runOnUiThread(new com.appsflyer.internal.e_2(callback, result, 3));
                    }
                    else {
                        ShopifyModels.Checkout checkout = (ShopifyModels.Checkout) (((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) result).response.data).getCheckoutDiscountCodeApplyV2()).get("checkout");
                        // The application-wide checkout is replaced before the callback runs, so
                        // the callback already sees the updated totals.
                        BelritoApplication.instance.setCheckout(checkout);
                        // Unlike the error paths, success calls back directly on the thread
                        // running this function, not through runOnUiThread.
                        callback.onResult(true, checkout);
                    }

                }
            }
            catch (Exception e) {
                ErrorLogger.log(writer, result, "Shopify", "applyDiscountCode", null);
                callback.onResult(false);
            }
        }
        else {
            ErrorLogger.log(writer, result, "Shopify", "applyDiscountCode", null);
            // Any result that is not a FetcherHolder is cast to ApiResult.Failure here, outside
            // the try block, so any other ApiResult type would throw instead of reporting false.
            callback.onResult(false, ((ApiResult.Failure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
