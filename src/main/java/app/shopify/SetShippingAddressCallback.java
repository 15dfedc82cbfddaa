package app.shopify;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the setShippingAddress result, checking errors in a different order from the update
 * callback.
 */
public final class SetShippingAddressCallback implements Function1 {
    public final z9.o_2.v7_2 mutation;
    public final RemoveAddressCallback callback;

    public SetShippingAddressCallback(z9.o_2.v7_2 mutation, RemoveAddressCallback removeAddressCallback) {
        this.mutation = mutation;
        this.callback = removeAddressCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        z9.o_2.o2_2 checkout;
        z9.o_2.v7_2 mutation = this.mutation;
        RemoveAddressCallback removeAddressCallback = this.callback;
        z9.b_2 apiResult = (z9.b_2) obj;
        if (apiResult instanceof z9.b_2.b_3) {
            try {
                // Checkout user errors are checked before GraphQL errors, so a user message wins
                // when both exist.
                if (((z9.b_2.b_3) apiResult).a.b != null && ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x() != null && !((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x().o().isEmpty()) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
                    removeAddressCallback.onResult(false, ((z9.o_2.q2_2) ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x().o().get(0)).n());
                } else if (((z9.b_2.b_3) apiResult).a.a) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
                    // Throws on an empty GraphQL error list; the catch below turns that into a
                    // plain failure.
                    removeAddressCallback.onResult(false, ((ca.d_2) ((z9.b_2.b_3) apiResult).a.c.get(0)).a);
                } else if (!((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x().o().isEmpty()) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
                    removeAddressCallback.onResult(false, ((z9.o_2.q2_2) ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x().o().get(0)).n());
                } else {
                    checkout = ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x();
                    // Only non-null values are written, so missing fields keep the stored values.
                    if (checkout.n().B() != null) {
                        BelritoApplication.instance.checkoutStore.setPrimaryValue(checkout.n().B());
                    }
                    if (checkout.n().A() != null) {
                        BelritoApplication.instance.checkoutStore.setSecondaryValue(checkout.n().A());
                    }
                    removeAddressCallback.onResult(true, checkout.n().w());
                }
            } catch (Exception unused) {
                ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
                removeAddressCallback.onResult(false);
            }
        } else {
            ErrorLogger.log(mutation, apiResult, "Shopify", "setShippingAddress", null);
            removeAddressCallback.onResult(false, ((z9.b_2.a_2) apiResult).a.getMessage());
        }
        return Unit.INSTANCE;
    }
}
