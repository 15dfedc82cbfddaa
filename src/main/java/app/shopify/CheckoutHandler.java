/*
 * A Runnable whose mode selects one of three unrelated jobs that share three untyped fields. Mode
 * 0 handles the create-checkout mutation: on success it stores the new checkout on the application
 * singleton, sends an analytics checkout event, and calls back true. Mode 1, which the typed
 * constructor always sets, handles the customer-associate mutation and stores the checkout it
 * returns. Any other mode treats the fields as a dispatcher, a Format and a DecoderReuseEvaluation
 * and passes the last two to the dispatcher. The casts in run depend on the constructor arguments
 * matching the mode.
 */
package app.shopify;

import analytics.AnalyticsManager;
import analytics.ShopUtils;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.belrito.BelritoApplication;
import java.util.List;

public final class CheckoutHandler implements Runnable {
    /**
     * Holds the API result in modes 0 and 1 and the dispatcher in every other mode, so its runtime
     * type depends on mode.
     */
    public final Object result;
    public final Object client;
    public final Object callback;
    public final int mode;

    /**
     * Callers must pass objects whose runtime types match the casts for the chosen mode; a
     * mismatch throws ClassCastException only when run executes.
     */
    public CheckoutHandler(
            Object result,
            Object client,
            Object callback,
            int mode
    ) {
        this.mode = mode;
        this.result = result;
        this.client = client;
        this.callback = callback;
    }

    /**
     * The argument order here differs from the field order: result, then callback, then client.
     */
    public CheckoutHandler(
            storefront.ApiResult result,
            ResultCallback callback,
            storefront.ShopifyModels.CheckoutMutation client
    ) {
        this.mode = 1;
        this.result = result;
        this.callback = callback;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                storefront.ApiResult createCheckoutResult = (storefront.ApiResult) this.result;
                storefront.ShopifyModels.CheckoutMutation checkoutMutation = (storefront.ShopifyModels.CheckoutMutation) this.client;
                ResultCallback resultCallback = (ResultCallback) this.callback;

                String method = "createCheckout";
                String serviceName = "Shopify";
                if (createCheckoutResult instanceof storefront.ApiResult.FetcherHolder) {
                    storefront.ApiResult.FetcherHolder success = (storefront.ApiResult.FetcherHolder) createCheckoutResult;
                    try {
                        if (success.response.hasErrors) {
                            ErrorLogger.log(checkoutMutation, createCheckoutResult, serviceName, method, null);
                            resultCallback.onResult(false, ((app.annotation.ScriptError) success.response.errors.get(0)).message);
                        } else if (!((List) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutCreate().get("checkoutUserErrors")).isEmpty()) {
                            ErrorLogger.log(checkoutMutation, createCheckoutResult, serviceName, method, null);
                            // Only this path adds the prefix "UE " to the message, so the caller
                            // receives checkout user errors marked apart from GraphQL errors.
                            resultCallback.onResult(false, "UE " + ((storefront.ShopifyModels.CheckoutUserError) ((List) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutCreate().get("checkoutUserErrors")).get(0)).getMessage());
                        } else {
                            storefront.ShopifyModels.Checkout checkout = (storefront.ShopifyModels.Checkout) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutCreate().get("checkout");
                            // If the tracking call below throws, the checkout stays stored while
                            // the catch block reports failure.
                            BelritoApplication.instance.setCheckout(checkout);

                            // The event carries the checkout id, the number of line-item edges,
                            // the subtotal currency code and the subtotal amount parsed by
                            // ShopUtils.parseAmount; for example, a checkout with three line-item
                            // edges sends 3.
                            AnalyticsManager.getInstance().trackFacebookCheckout(
                                    checkout.getId().value,
                                    checkout.getLineItems().getEdges().size(),
                                    checkout.getSubtotalPrice().getCurrencyCode().toString(),
                                    ShopUtils.parseAmount(checkout.getSubtotalPrice().getAmount())
                            );
                            resultCallback.onResult(true);
                        }
                    } catch (Exception e) {
                        // On an exception, the log receives the exception message instead of the
                        // result, and that message is also passed to the callback.
                        ErrorLogger.log(checkoutMutation, e.getMessage(), serviceName, method, null);
                        resultCallback.onResult(false, e.getMessage());
                    }
                } else {
                    ErrorLogger.log(checkoutMutation, createCheckoutResult, serviceName, method, null);
                    resultCallback.onResult(false, ((storefront.ApiResult.Failure) createCheckoutResult).error.getMessage());
                }
                return;
            }
            case 1: {
                storefront.ApiResult customerAssociateResult = (storefront.ApiResult) this.result;
                ResultCallback customerAssociateCallback = (ResultCallback) this.callback;
                storefront.ShopifyModels.CheckoutMutation customerAssociateClient = (storefront.ShopifyModels.CheckoutMutation) this.client;

                if (customerAssociateResult instanceof storefront.ApiResult.FetcherHolder) {
                    storefront.ApiResult.FetcherHolder success = (storefront.ApiResult.FetcherHolder) customerAssociateResult;
                    app.annotation.CustomerAccessRequest payload = success.response.data;
                    // The three null checks run in order, so a missing payload, mutation result or
                    // checkout reports false without logging. User errors are not inspected in
                    // this mode; a present checkout counts as success.
                    if (payload != null
                            && ((storefront.ShopifyModels.CheckoutPayload) payload).getCheckoutCustomerAssociateV2() != null
                            && ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutCustomerAssociateV2().get("checkout") != null) {
                        BelritoApplication.instance.setCheckout((storefront.ShopifyModels.Checkout) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutCustomerAssociateV2().get("checkout"));
                        customerAssociateCallback.onResult(true);
                    } else {
                        customerAssociateCallback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(customerAssociateClient, customerAssociateResult, "Shopify", "checkoutCustomerAssociateV2", null);
                    customerAssociateCallback.onResult(false);
                }
                return;
            }
            default: {
                // In this mode the fields hold a dispatcher, a Format and a DecoderReuseEvaluation
                // instead of an API result, a client and a callback.
                z4.q_2.a_2 dispatcher = (z4.q_2.a_2) this.result;
                com.google.android.exoplayer2.Format format = (com.google.android.exoplayer2.Format) this.client;
                DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.callback;
                z4.q_2 output = dispatcher.b;
                output.T(format);
                dispatcher.b.U(format, evaluation);
                return;
            }
        }
    }
}
