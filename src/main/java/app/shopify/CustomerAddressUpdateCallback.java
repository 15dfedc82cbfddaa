package app.shopify;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the customerAddressUpdate result, with GraphQL errors checked before customer user
 * errors.
 */
public final class CustomerAddressUpdateCallback implements Function1 {
    public final z9.o_2.v7_2 mutation;
    public final RemoveAddressCallback callback;

    public CustomerAddressUpdateCallback(z9.o_2.v7_2 mutation, RemoveAddressCallback removeAddressCallback) {
        this.mutation = mutation;
        this.callback = removeAddressCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        z9.o_2.v7_2 mutation = this.mutation;
        RemoveAddressCallback removeAddressCallback = this.callback;
        z9.b_2 apiResult = (z9.b_2) obj;
        if (apiResult instanceof z9.b_2.b_3) {
            try {
                if (((z9.b_2.b_3) apiResult).a.a) {
                    ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressUpdate", null);
                    removeAddressCallback.onResult(false, ((ca.d_2) ((z9.b_2.b_3) apiResult).a.c.get(0)).a);
                } else if (!((List) ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).B().e("customerUserErrors")).isEmpty()) {
                    removeAddressCallback.onResult(false, ((z9.o_2.n4_2) ((List) ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).B().e("customerUserErrors")).get(0)).n());
                    ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressUpdate", null);
                } else {
                    // On success the updated address object is passed on, not a message.
                    removeAddressCallback.onResult(true, (z9.o_2.f6_2) ((z9.o_2.u7_2) ((z9.b_2.b_3) apiResult).a.b).B().e("customerAddress"));
                }
            } catch (Exception unused) {
                ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressUpdate", null);
                removeAddressCallback.onResult(false);
            }
        } else {
            ErrorLogger.log(mutation, apiResult, "Shopify", "customerAddressUpdate", null);
            removeAddressCallback.onResult(false, ((z9.b_2.a_2) apiResult).a.getMessage());
        }
        return Unit.INSTANCE;
    }
}
