package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the default address response, falling back to the first saved address.
 */
public final class DefaultAddressHandler implements Function1<z9.b_2, Unit> {
    public final z9.o_2.fa_2 query;
    public final ResultCallback2 callback;

    public DefaultAddressHandler(z9.o_2.fa_2 query, ResultCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(z9.b_2 input) {
        final z9.o_2.fa_2 query = this.query;
        final ResultCallback2 callback = this.callback;
        z9.b_2 result = input;

        if (result instanceof z9.b_2.b_3) {
            try {
                if (((z9.b_2.b_3) result).a.a) {
                    ErrorLogger.log(query, result, "Shopify", "getCustomerDefaultAddress", null);
                    callback.onResult(false, ((ca.d_2) ((z9.b_2.b_3) result).a.c.get(0)).a);
                } else {
                    // Prefer the default address and fall back to the first saved address.
                    z9.o_2.f6_2 address = (z9.o_2.f6_2) ((z9.o_2.ea_2) ((z9.b_2.b_3) result).a.b).o().e("defaultAddress");
                    if (address != null) {
                        callback.onResult(true, address);
                    } else {
                        z9.o_2.g6_2 addresses = (z9.o_2.g6_2) ((z9.o_2.ea_2) ((z9.b_2.b_3) result).a.b).o().e("addresses");
                        // Without a default address, a null or empty list is a failure reported as
                        // a single null result.
                        if (addresses == null || addresses.n().isEmpty()) {
                            ErrorLogger.log(query, result, "Shopify", "getCustomerDefaultAddress", null);
                            callback.onResult(false, new Object[]{null});
                        } else {
                            callback.onResult(true, (z9.o_2.f6_2) ((z9.o_2.h6_2) addresses.n().get(0)).e("node"));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failed cast or missing payload ends here with no message.
                ErrorLogger.log(query, result, "Shopify", "getCustomerDefaultAddress", null);
                callback.onResult(false);
            }
        } else {
            ErrorLogger.log(query, result, "Shopify", "getCustomerDefaultAddress", null);
            callback.onResult(false, ((z9.b_2.a_2) result).a.getMessage());
        }
        return Unit.INSTANCE;
    }
}
