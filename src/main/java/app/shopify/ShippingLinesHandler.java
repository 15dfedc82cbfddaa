/*
 * A Function1 with two modes, each set by one of the constructors. Mode 0, from the query
 * constructor, does no parsing here; it posts a QueryResultTask to the main looper so the result
 * is handled on the UI thread. Mode 1, from the mutation constructor, handles the shipping-line
 * update by checking GraphQL errors, then checkout user errors, then the returned checkout. A
 * returned checkout replaces the application's stored checkout before success is reported, and
 * every failure is logged under "updateShippingLines" and reported as false.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;
import callbacks.QueryResultTask;
import com.belrito.BelritoApplication;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingLinesHandler implements Function1 {
    public final RemoveAddressCallback callback;
    /**
     * Holds the ListQueryBuilder in mode 0 and the CheckoutMutation in mode 1; the casts in invoke
     * rely on that pairing.
     */
    public final Object state;
    public final int mode;

    public ShippingLinesHandler(RemoveAddressCallback callback, storefront.ShopifyModels.ListQueryBuilder query) {
        this.mode = 0;
        this.callback = callback;
        this.state = query;
    }

    public ShippingLinesHandler(storefront.ShopifyModels.CheckoutMutation client, RemoveAddressCallback callback) {
        this.mode = 1;
        this.state = client;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object resultObject) {
        switch (this.mode) {
            case 0: {
                RemoveAddressCallback callback = this.callback;
                storefront.ShopifyModels.ListQueryBuilder query = (storefront.ShopifyModels.ListQueryBuilder) this.state;
                storefront.ApiResult apiResult = (storefront.ApiResult) resultObject;
                // invoke returns at once, and the callback fires later, from the main thread,
                // through QueryResultTask.
                new Handler(Looper.getMainLooper()).post(new QueryResultTask(apiResult, callback, query, 1));
                return Unit.INSTANCE;
            }
            default: {
                storefront.ShopifyModels.CheckoutMutation client = (storefront.ShopifyModels.CheckoutMutation) this.state;
                RemoveAddressCallback callback = this.callback;
                storefront.ApiResult result = (storefront.ApiResult) resultObject;
                String service = "Shopify";
                String operation = "updateShippingLines";
                if (result instanceof storefront.ApiResult.FetcherHolder) {
                    storefront.ApiResult.FetcherHolder success = (storefront.ApiResult.FetcherHolder) result;
                    try {
                        if (success.response.hasErrors) {
                            ErrorLogger.log(client, result, service, operation, null);
                            callback.onResult(false, ((app.annotation.ScriptError) success.response.errors.get(0)).message);
                        } else if (!((List) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutShippingLineUpdate().get("checkoutUserErrors")).isEmpty()) {
                            ErrorLogger.log(client, result, service, operation, null);
                            callback.onResult(false, ((storefront.ShopifyModels.CheckoutUserError) ((List) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutShippingLineUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                        } else {
                            storefront.ShopifyModels.Checkout checkout = (storefront.ShopifyModels.Checkout) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutShippingLineUpdate().get("checkout");
                            // A null checkout counts as failure even when no errors were returned;
                            // it is reported with an empty message, and the callback runs before
                            // the log call.
                            if (checkout != null) {
                                BelritoApplication.instance.setCheckout(checkout);
                                callback.onResult(true);
                            } else {
                                callback.onResult(false, "");
                                ErrorLogger.log(client, result, service, operation, null);
                            }
                        }
                    } catch (Exception e) {
                        // An exception here is reported as a bare false; for example, null data
                        // makes the getCheckoutShippingLineUpdate call throw and ends up in this
                        // block.
                        ErrorLogger.log(client, result, service, operation, null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(client, result, service, operation, null);
                    // Any result that is not a FetcherHolder is cast to Failure to read the error
                    // message.
                    callback.onResult(false, ((storefront.ApiResult.Failure) result).error.getMessage());
                }

                return Unit.INSTANCE;
            }
        }
    }
}
