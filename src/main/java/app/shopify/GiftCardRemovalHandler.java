/*
 * Handles the gift-card-removal mutation response. On success it removes the gift card locally for
 * the cart value, replaces the application's checkout with the returned one and reports true. A
 * non-fetcher result, top-level errors or checkout user errors are each logged under
 * removeGiftCard and reported as false with the first message. The whole body sits inside try, so
 * a failed cast or a null payload is logged and reported as false without a message.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics.ProductUtils;
import app.annotation.ProductRequest;
import app.annotation.ScriptError;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class GiftCardRemovalHandler implements Function1 {
    public final ShopifyModels.CheckoutMutation context;
    public final ResultCallback2 callback;
    public final ProductRequest cart;

    @Override
    public final Object invoke(Object obj) {
        ShopifyModels.CheckoutMutation context = this.context;
        ResultCallback2 callback = this.callback;
        ProductRequest cart = this.cart;
        ApiResult it = (ApiResult) obj;
        try {
            ApiResult.FetcherHolder fetcherHolder;
            if(it instanceof ApiResult.FetcherHolder) {
                fetcherHolder = (ApiResult.FetcherHolder) it;
                if (!fetcherHolder.response.hasErrors) {
                    ShopifyModels.CheckoutPayload checkoutPayload = (ShopifyModels.CheckoutPayload) fetcherHolder.response.data;
                    // An empty checkoutUserErrors list means the removal was accepted.
                    if (((List) checkoutPayload.getGiftCardRemoval().get("checkoutUserErrors")).isEmpty()) {
                        // Local removal and the checkout swap both happen before the callback, so
                        // the callback sees the updated state.
                        ProductUtils.removeGiftCard(cart.value);
                        BelritoApplication.instance.setCheckout((ShopifyModels.Checkout) checkoutPayload.getGiftCardRemoval().get("checkout"));
                        callback.onResult(true);
                    } else {
                        ErrorLogger.logResultError(context, it, "Shopify", "removeGiftCard", null);
                        callback.onResult(false, ((ShopifyModels.CheckoutUserError)((List) checkoutPayload.getGiftCardRemoval().get("checkoutUserErrors")).get(0)).getMessage());
                    }
                } else {
                    ErrorLogger.logResultError(context, it, "Shopify", "removeGiftCard", null);
                    callback.onResult(false, ((ScriptError)(fetcherHolder.response.errors.get(0))).message);
                }
            }
            else{
                // Here the cast to Failure is inside the try, so a result of another type ends in
                // the catch branch.
                ErrorLogger.logResultError(context, it, "Shopify", "removeGiftCard", null);
                callback.onResult(false, ((ApiResult.Failure) it).error.getMessage());
            }
        } catch (Exception e) {
            ErrorLogger.logResultError(context, it, "Shopify", "removeGiftCard", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }

    public GiftCardRemovalHandler(ShopifyModels.CheckoutMutation checkoutMutation, ResultCallback2 resultCallback2, ProductRequest productRequest) {
        this.context = checkoutMutation;
        this.callback = resultCallback2;
        this.cart = productRequest;
    }
}
