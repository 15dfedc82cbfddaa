package app.shopify;

import kotlin.jvm.functions.Function1;

/**
 * Returns true while the checkout is not ready yet; reports a failure and returns false
 * when the response can't be read.
 */
public final class ReadyCheckFunction implements Function1<z9.b_2, Boolean> {
    public final ResultCallback2 callback;

    public ReadyCheckFunction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Boolean invoke(z9.b_2 input) {
        z9.b_2 result = input;
        try {
            // Inverted: true means not ready yet, so polling goes on; a null ready value or any
            // cast failure goes to the catch.
            return !(Boolean) ((z9.o_2.l1_2) ((z9.o_2.ea_2) ((z9.b_2.b_3) result).a.b).q()).o().e("ready");
        } catch (Exception e) {
            callback.onResult(false);
            // Returning false stops polling after the failure has been reported.
            return false;
        }
    }
}
