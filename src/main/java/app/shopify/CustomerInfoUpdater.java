package app.shopify;

import analytics.ShopUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Saves the customer profile from a query result and never calls back. Any failure is only logged.
 */
public final class CustomerInfoUpdater implements Function1 {
    public final z9.o_2.fa_2 client;

    public CustomerInfoUpdater(z9.o_2.fa_2 client) {
        this.client = client;
    }

    @Override
    public final Object invoke(Object resultObject) {
        z9.o_2.fa_2 client = this.client;
        z9.b_2 result = (z9.b_2) resultObject;
        String service = "Shopify";
        String operation = "getAndUpdateCustomerInfo";
        if (result instanceof z9.b_2.b_3) {
            z9.b_2.b_3 success = (z9.b_2.b_3) result;
            ca.a_2 data = success.a.b;
            // A success with no data or no customer is logged like a transport error and saves
            // nothing.
            if (data != null && ((z9.o_2.ea_2) data).o() != null) {
                z9.o_2.q3_2 customerInfo = ((z9.o_2.ea_2) success.a.b).o();
                ShopUtils.saveUserProfile(
                        customerInfo.getId().a,
                        customerInfo.o(),
                        customerInfo.p(),
                        customerInfo.n(),
                        customerInfo.q()
                );
            } else {
                ErrorLogger.log(client, result, service, operation, null);
            }
        } else {
            ErrorLogger.log(client, result, service, operation, null);
        }

        return Unit.INSTANCE;
    }
}
