package app.shopify;

import analytics.AnalyticsManager;
import analytics.ShopUtils;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.belrito.BelritoApplication;
import java.util.List;

/**
 * Dispatches by mode: 0 handles createCheckout, 1 handles checkoutCustomerAssociateV2, and any
 * other value forwards a format change through the dispatcher's output.
 */
public final class CheckoutHandler implements Runnable {
    public final Object result;
    public final Object client;
    public final Object callback;
    public final int mode;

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
     * This constructor always uses mode 1, the customer association path.
     */
    public CheckoutHandler(
            z9.b_2 result,
            ResultCallback callback,
            z9.o_2.v7_2 client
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
                z9.b_2 createCheckoutResult = (z9.b_2) this.result;
                z9.o_2.v7_2 checkoutMutation = (z9.o_2.v7_2) this.client;
                ResultCallback resultCallback = (ResultCallback) this.callback;

                String method = "createCheckout";
                String serviceName = "Shopify";
                if (createCheckoutResult instanceof z9.b_2.b_3) {
                    z9.b_2.b_3 success = (z9.b_2.b_3) createCheckoutResult;
                    try {
                        if (success.a.a) {
                            ErrorLogger.log(checkoutMutation, createCheckoutResult, serviceName, method, null);
                            resultCallback.onResult(false, ((ca.d_2) success.a.c.get(0)).a);
                        } else if (!((List) ((z9.o_2.u7_2) success.a.b).p().e("checkoutUserErrors")).isEmpty()) {
                            ErrorLogger.log(checkoutMutation, createCheckoutResult, serviceName, method, null);
                            // The "UE " prefix marks a user-error message apart from GraphQL or
                            // transport errors.
                            resultCallback.onResult(false, "UE " + ((z9.o_2.q2_2) ((List) ((z9.o_2.u7_2) success.a.b).p().e("checkoutUserErrors")).get(0)).n());
                        } else {
                            z9.o_2.l1_2 checkout = (z9.o_2.l1_2) ((z9.o_2.u7_2) success.a.b).p().e("checkout");
                            // The checkout is stored before analytics are logged, so an exception
                            // thrown by analytics still leaves it stored, yet failure is reported.
                            BelritoApplication.instance.setCheckout(checkout);

                            AnalyticsManager.getInstance().logCheckoutStarted(
                                    checkout.getId().a,
                                    checkout.r().n().size(),
                                    checkout.y().o().toString(),
                                    ShopUtils.parseDoubleSafe(checkout.y().n())
                            );
                            resultCallback.onResult(true);
                        }
                    } catch (Exception e) {
                        // Here the exception message is logged in place of the result object.
                        ErrorLogger.log(checkoutMutation, e.getMessage(), serviceName, method, null);
                        resultCallback.onResult(false, e.getMessage());
                    }
                } else {
                    ErrorLogger.log(checkoutMutation, createCheckoutResult, serviceName, method, null);
                    resultCallback.onResult(false, ((z9.b_2.a_2) createCheckoutResult).a.getMessage());
                }
                return;
            }
            case 1: {
                z9.b_2 customerAssociateResult = (z9.b_2) this.result;
                ResultCallback customerAssociateCallback = (ResultCallback) this.callback;
                z9.o_2.v7_2 customerAssociateClient = (z9.o_2.v7_2) this.client;

                if (customerAssociateResult instanceof z9.b_2.b_3) {
                    z9.b_2.b_3 success = (z9.b_2.b_3) customerAssociateResult;
                    ca.a_2 payload = success.a.b;
                    // Each level is checked for null, so a missing payload, association result or
                    // checkout reports failure without an exception. This failure is not logged.
                    if (payload != null
                            && ((z9.o_2.u7_2) payload).q() != null
                            && ((z9.o_2.u7_2) success.a.b).q().e("checkout") != null) {
                        BelritoApplication.instance.setCheckout((z9.o_2.l1_2) ((z9.o_2.u7_2) success.a.b).q().e("checkout"));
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
                z4.q_2.a_2 dispatcher = (z4.q_2.a_2) this.result;
                com.google.android.exoplayer2.l_2 format = (com.google.android.exoplayer2.l_2) this.client;
                DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.callback;
                z4.q_2 output = dispatcher.b;
                // T receives the format before U receives it together with the reuse evaluation.
                output.T(format);
                dispatcher.b.U(format, evaluation);
                return;
            }
        }
    }
}
