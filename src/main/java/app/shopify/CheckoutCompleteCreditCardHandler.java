package app.shopify;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the response of completing a checkout with a credit card.
 */
public final class CheckoutCompleteCreditCardHandler implements Function1<z9.b_2, Unit> {
    public final ca.e_2 checkout;
    public final z9.o_2.m3_2 query;
    public final ResultCallback2 callback;

    public CheckoutCompleteCreditCardHandler(ca.e_2 checkout, z9.o_2.m3_2 query, ResultCallback2 callback) {
        this.checkout = checkout;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(z9.b_2 input) {
        final ca.e_2 checkout = this.checkout;
        final z9.o_2.m3_2 query = this.query;
        final ResultCallback2 callback = this.callback;
        z9.b_2 result = input;

        if (result instanceof z9.b_2.b_3) {
            z9.b_2.b_3 result1 = (z9.b_2.b_3) result;
            z9.g_2 response = result1.a;
            if (response.a) {
                ErrorLogger.log(CheckoutQueries.describe(checkout, query), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                callback.onResult(false, ((ca.d_2) result1.a.c.get(0)).a);
            } else if (!((List) ((z9.o_2.u7_2) response.b).o().e("checkoutUserErrors")).isEmpty()) {
                ErrorLogger.log(CheckoutQueries.describe(checkout, query), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                callback.onResult(false, ((z9.o_2.q2_2) ((List) ((z9.o_2.u7_2) result1.a.b).o().e("checkoutUserErrors")).get(0)).n());
            } else {
                // On success the payment object is the single result value.
                callback.onResult(true, (z9.o_2.s8_2) ((z9.o_2.u7_2) result1.a.b).o().e("payment"));
            }
        } else {
            ErrorLogger.log(CheckoutQueries.describe(checkout, query), result, "Shopify", "checkOutCompleteWithCreditCard", null);
            callback.onResult(false, ((z9.b_2.a_2) result).a.getMessage());
        }
        return Unit.INSTANCE;
    }
}
