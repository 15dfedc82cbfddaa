package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports the id and title of the node returned by the query.
 */
public final class ShopInfoFunction implements Function1<z9.b_2, Unit> {
    public final ResultCallback2 callback;

    public ShopInfoFunction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(z9.b_2 input) {
        final ResultCallback2 callback = this.callback;
        z9.b_2 result = input;

        if (result instanceof z9.b_2.b_3) {
            ca.a_2 response1 = ((z9.b_2.b_3) result).a.b;
            // A missing payload or node fails, and nothing is logged.
            if (response1 == null || ((z9.o_2.ea_2) response1).n() == null) {
                callback.onResult(false);
            } else {
                z9.o_2.r_2 node = ((z9.o_2.ea_2) ((z9.b_2.b_3) result).a.b).n();
                // On success the results are the node id followed by its title.
                callback.onResult(true, node.getId().a, (String) node.e("title"));
            }
        } else {
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
