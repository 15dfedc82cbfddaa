package app.shopify;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the updateShippingAddress result, reporting the first error message or storing checkout
 * values on success.
 */
public final class ShippingAddressUpdateCallback implements Function1 {
    public final z9.o_2.v7_2 mutation;
    public final RemoveAddressCallback callback;

    public ShippingAddressUpdateCallback(z9.o_2.v7_2 mutation, RemoveAddressCallback removeAddressCallback) {
        this.mutation = mutation;
        this.callback = removeAddressCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        z9.o_2.o2_2 checkout;
        z9.o_2.v7_2 mutation = this.mutation;
        RemoveAddressCallback removeAddressCallback = this.callback;
        z9.b_2 apiResult = (z9.b_2) obj;
        String str = "Shopify";
        if (apiResult instanceof z9.b_2.b_3) {
            boolean noUserErrors = true;
            try {
                // GraphQL errors come first: a checkout user error wins when present, otherwise
                // the first GraphQL error message is used.
                if (((z9.b_2.b_3) apiResult).a.a) {
                    ErrorLogger.log(mutation, apiResult, str, "updateShippingAddress", null);
                    // Any missing level in the chain keeps the flag true, which falls back to the
                    // GraphQL error list.
                    if (!(((z9.b_2.b_3) apiResult).a.b == null || ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x() == null || ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x().o().isEmpty())) {
                        noUserErrors = false;
                    }
                    if (noUserErrors) {
                        removeAddressCallback.onResult(false, ((ca.d_2) ((z9.b_2.b_3) apiResult).a.c.get(0)).a);
                    } else {
                        removeAddressCallback.onResult(false, ((z9.o_2.q2_2) ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x().o().get(0)).n());
                    }
                } else if (!((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x().o().isEmpty()) {
                    ErrorLogger.log(mutation, apiResult, str, "updateShippingAddress", null);
                    removeAddressCallback.onResult(false, ((z9.o_2.q2_2) ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x().o().get(0)).n());
                } else {
                    checkout = ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).x();
                    // Each stored value is updated only when present, so a null keeps the earlier
                    // value.
                    if (checkout.n().B() != null) {
                        BelritoApplication.instance.checkoutStore.setPrimaryValue(checkout.n().B());
                    }
                    if (checkout.n().A() != null) {
                        BelritoApplication.instance.checkoutStore.setSecondaryValue(checkout.n().A());
                    }
                    removeAddressCallback.onResult(true, checkout.n().w());
                }
            } catch (Exception unused) {
                ErrorLogger.log(mutation, apiResult, str, "updateShippingAddress", null);
                removeAddressCallback.onResult(false);
            }
        } else {
            ErrorLogger.log(mutation, apiResult, str, "updateShippingAddress", null);
            // Not a success result, so it is taken to be the failure subtype holding an exception.
            removeAddressCallback.onResult(false, ((z9.b_2.a_2) apiResult).a.getMessage());
        }
        return Unit.INSTANCE;
    }
}
