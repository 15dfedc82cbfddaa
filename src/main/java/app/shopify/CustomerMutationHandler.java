package app.shopify;

import com.belrito.BelritoApplication;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 handles setDefaultAddress. Any other mode handles removeDiscountCode.
 */
public final class CustomerMutationHandler implements Function1 {
    public final int mode;
    public final z9.o_2.v7_2 client;
    public final RemoveAddressCallback callback;

    public CustomerMutationHandler(z9.o_2.v7_2 client, RemoveAddressCallback callback, int mode) {
        this.mode = mode;
        this.client = client;
        this.callback = callback;
    }


    @Override
    public final Object invoke(Object resultObject) {
        switch (this.mode) {
            case 0: {
                z9.o_2.v7_2 client = this.client;
                RemoveAddressCallback callback = this.callback;
                z9.b_2 result = (z9.b_2) resultObject;
                String service = "Shopify";
                String operation = "setDefaultAddress";
                if (result instanceof z9.b_2.b_3) {
                    z9.b_2.b_3 success = (z9.b_2.b_3) result;
                    try {
                        if (success.a.a) {
                            ErrorLogger.log(client, result, service, operation, null);
                            callback.onResult(false, ((ca.d_2) success.a.c.get(0)).a);
                        } else if (!((List) ((z9.o_2.u7_2) success.a.b).D().e("customerUserErrors")).isEmpty()) {
                            ErrorLogger.log(client, result, service, operation, null);
                            callback.onResult(false, ((z9.o_2.n4_2) ((List) ((z9.o_2.u7_2) success.a.b).D().e("customerUserErrors")).get(0)).n());
                        } else {
                            // On success the callback receives the customer's new default address,
                            // not the whole customer.
                            callback.onResult(true, (z9.o_2.f6_2) ((z9.o_2.q3_2) ((z9.o_2.u7_2) success.a.b).D().e("customer")).e("defaultAddress"));
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(client, result, service, operation, null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(client, result, service, operation, null);
                    callback.onResult(false, ((z9.b_2.a_2) result).a.getMessage());
                }

                return Unit.INSTANCE;
            }
            default: {
                z9.o_2.v7_2 client = this.client;
                RemoveAddressCallback callback = this.callback;
                z9.b_2 result = (z9.b_2) resultObject;
                String operation = "removeDiscountCode";
                if (result instanceof z9.b_2.b_3) {
                    z9.b_2.b_3 success = (z9.b_2.b_3) result;
                    ca.a_2 data = success.a.b;
                    // If the data or the mutation result is null, the callback is never invoked
                    // and nothing is logged.
                    if (data != null && ((z9.o_2.u7_2) data).s() != null) {
                        z9.o_2.u7_2 payload = (z9.o_2.u7_2) success.a.b;
                        if (!((List) payload.s().e("checkoutUserErrors")).isEmpty()) {
                            ErrorLogger.log(client, result, "Shopify", operation, null);
                            // User errors are reported with no message, unlike the other handlers.
                            callback.onResult(false);
                        } else {
                            BelritoApplication application = BelritoApplication.instance;
                            z9.o_2.u7_2 checkoutPayload = (z9.o_2.u7_2) success.a.b;
                            application.setCheckout((z9.o_2.l1_2) checkoutPayload.s().e("checkout"));
                            callback.onResult(true);
                        }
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
