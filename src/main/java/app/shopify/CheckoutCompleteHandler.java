package app.shopify;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports whether the checkout is complete, i.e. has an order status URL.
 */
public final class CheckoutCompleteHandler implements Function1<z9.b_2, Unit> {
    public final z9.o_2.fa_2 query;
    public final y1_2Holder unusedMarker = null;
    public final ResultCallback2 callback;

    public CheckoutCompleteHandler(z9.o_2.fa_2 query, ResultCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(z9.b_2 input) {
        final z9.o_2.fa_2 query = this.query;
        final ResultCallback2 callback = this.callback;
        z9.b_2 result = input;

        if (result instanceof z9.b_2.b_3) {
            z9.b_2.b_3 result1 = (z9.b_2.b_3) result;
            z9.g_2 response = result1.a;
            // The callback for this handler only ever gets a flag, never an error message.
            if (response.a) {
                ErrorLogger.log(query, result, "Shopify", "isCheckoutComplete", null);
                callback.onResult(false);
            } else {
                ca.a_2 data = response.b;
                // A missing payload or node means not complete, and nothing is logged because the
                // query itself succeeded.
                if (data == null || ((z9.o_2.ea_2) data).q() == null) {
                    callback.onResult(false);
                } else {
                    ca.a_2 checkout = (z9.o_2.l1_2) ((z9.o_2.ea_2) result1.a.b).q();
                    // An order status URL is the only sign of completion checked here; a null or
                    // empty URL means not complete.
                    if (checkout == null || TextUtils.isEmpty((String) checkout.e("orderStatusUrl"))) {
                        callback.onResult(false);
                    } else {
                        callback.onResult(true);
                    }
                }
            }
        } else {
            ErrorLogger.log(query, result, "Shopify", "isCheckoutComplete", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
