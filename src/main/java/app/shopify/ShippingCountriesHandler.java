package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the shipping countries response by passing on the shop object.
 */
public final class ShippingCountriesHandler implements Function1<z9.b_2, Unit> {
    public final z9.o_2.fa_2 query;
    public final ResultCallback2 callback;

    public ShippingCountriesHandler(z9.o_2.fa_2 query, ResultCallback2 callback) {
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
                    ErrorLogger.log(query, result, "Shopify", "getShippingCountries", null);
                    // A flagged response reports the first error's message; an empty error list
                    // throws and falls to the catch.
                    callback.onResult(false, ((ca.d_2) ((z9.b_2.b_3) result).a.c.get(0)).a);
                } else {
                    // The whole shop object is passed on, and the caller reads the countries from
                    // it.
                    callback.onResult(true, (z9.o_2.pb_2) ((z9.o_2.ea_2) ((z9.b_2.b_3) result).a.b).e("shop"));
                }
            } catch (Exception e) {
                // Covers failed casts and a missing payload.
                ErrorLogger.log(query, result, "Shopify", "getShippingCountries", null);
                callback.onResult(false);
            }
        } else {
            ErrorLogger.log(query, result, "Shopify", "getShippingCountries", null);
            callback.onResult(false, ((z9.b_2.a_2) result).a.getMessage());
        }
        return Unit.INSTANCE;
    }
}
