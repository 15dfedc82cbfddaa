/*
 * Handles two mutation results, selected by mode: 0 sets the default address and any other value
 * removes a discount code. Mode 0 checks GraphQL errors, then customer user errors, and on success
 * passes the customer's default address. The other mode null-checks the payload, fails without a
 * message on any checkout user error, and on success replaces the application's stored checkout
 * with the returned one. Each invocation returns Unit.INSTANCE.
 */
package app.shopify;

import com.belrito.BelritoApplication;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerMutationHandler implements Function1 {
    /**
     * Only 0 selects the default-address path; any other value, for example 1 or 7, selects
     * discount-code removal.
     */
    public final int mode;
    public final storefront.ShopifyModels.CheckoutMutation client;
    public final RemoveAddressCallback callback;

    public CustomerMutationHandler(storefront.ShopifyModels.CheckoutMutation client, RemoveAddressCallback callback, int mode) {
        this.mode = mode;
        this.client = client;
        this.callback = callback;
    }


    @Override
    public final Object invoke(Object resultObject) {
        switch (this.mode) {
            case 0: {
                storefront.ShopifyModels.CheckoutMutation client = this.client;
                RemoveAddressCallback callback = this.callback;
                storefront.ApiResult result = (storefront.ApiResult) resultObject;
                String service = "Shopify";
                String operation = "setDefaultAddress";
                if (result instanceof storefront.ApiResult.FetcherHolder) {
                    storefront.ApiResult.FetcherHolder success = (storefront.ApiResult.FetcherHolder) result;
                    try {
                        if (success.response.hasErrors) {
                            ErrorLogger.log(client, result, service, operation, null);
                            // Only the first GraphQL error's message is forwarded to the callback.
                            callback.onResult(false, ((app.annotation.ScriptError) success.response.errors.get(0)).message);
                        } else if (!((List) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCustomerDefaultAddressUpdate().get("customerUserErrors")).isEmpty()) {
                            ErrorLogger.log(client, result, service, operation, null);
                            callback.onResult(false, ((storefront.ShopifyModels.CustomerUserError) ((List) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCustomerDefaultAddressUpdate().get("customerUserErrors")).get(0)).getMessage());
                        } else {
                            // The sole success argument is the customer's defaultAddress; if the
                            // customer is absent, the get call throws and the catch reports false.
                            callback.onResult(true, (storefront.ShopifyModels.Address) ((storefront.ShopifyModels.Customer) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCustomerDefaultAddressUpdate().get("customer")).get("defaultAddress"));
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(client, result, service, operation, null);
                        // An exception is reported as a bare false, with no message.
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(client, result, service, operation, null);
                    callback.onResult(false, ((storefront.ApiResult.Failure) result).error.getMessage());
                }

                return Unit.INSTANCE;
            }
            default: {
                storefront.ShopifyModels.CheckoutMutation client = this.client;
                RemoveAddressCallback callback = this.callback;
                storefront.ApiResult result = (storefront.ApiResult) resultObject;
                String operation = "removeDiscountCode";
                if (result instanceof storefront.ApiResult.FetcherHolder) {
                    storefront.ApiResult.FetcherHolder success = (storefront.ApiResult.FetcherHolder) result;
                    app.annotation.CustomerAccessRequest data = success.response.data;
                    // If the data or the mutation result is null, the failure is logged
                    // and reported to the callback.
                    if (data != null && ((storefront.ShopifyModels.CheckoutPayload) data).getCheckoutDiscountCodeRemove() != null) {
                        storefront.ShopifyModels.CheckoutPayload payload = (storefront.ShopifyModels.CheckoutPayload) success.response.data;
                        // In this mode, user error messages are not forwarded; the callback gets
                        // only false.
                        if (!((List) payload.getCheckoutDiscountCodeRemove().get("checkoutUserErrors")).isEmpty()) {
                            ErrorLogger.log(client, result, "Shopify", operation, null);
                            callback.onResult(false);
                        } else {
                            BelritoApplication application = BelritoApplication.instance;
                            storefront.ShopifyModels.CheckoutPayload checkoutPayload = (storefront.ShopifyModels.CheckoutPayload) success.response.data;
                            // The checkout is stored before the callback runs, so code triggered
                            // by the callback reads the updated checkout from the singleton.
                            application.setCheckout((storefront.ShopifyModels.Checkout) checkoutPayload.getCheckoutDiscountCodeRemove().get("checkout"));
                            callback.onResult(true);
                        }
                    } else {
                        ErrorLogger.log(client, result, "Shopify", operation, null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(client, result, "Shopify", operation, null);
                    callback.onResult(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
