package app.shopify;

import android.os.Handler;
import android.os.Looper;
import callbacks.QueryResultTask;
import com.belrito.BelritoApplication;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One class serves two results, chosen by mode: 0 forwards a query result to the main thread, and
 * 1 handles the updateShippingLines mutation.
 */
public final class ShippingLinesHandler implements Function1 {
    public final RemoveAddressCallback callback;
    public final Object state;
    public final int mode;

    public ShippingLinesHandler(RemoveAddressCallback callback, z9.o_2.fa_2 query) {
        this.mode = 0;
        this.callback = callback;
        this.state = query;
    }

    public ShippingLinesHandler(z9.o_2.v7_2 client, RemoveAddressCallback callback) {
        this.mode = 1;
        this.state = client;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object resultObject) {
        switch (this.mode) {
            case 0: {
                RemoveAddressCallback callback = this.callback;
                z9.o_2.fa_2 query = (z9.o_2.fa_2) this.state;
                z9.b_2 apiResult = (z9.b_2) resultObject;
                // The result is posted to the main looper so the callback runs on the UI thread
                // whatever thread delivered it.
                new Handler(Looper.getMainLooper()).post(new QueryResultTask(apiResult, callback, query, 1));
                return Unit.INSTANCE;
            }
            default: {
                z9.o_2.v7_2 client = (z9.o_2.v7_2) this.state;
                RemoveAddressCallback callback = this.callback;
                z9.b_2 result = (z9.b_2) resultObject;
                String service = "Shopify";
                String operation = "updateShippingLines";
                if (result instanceof z9.b_2.b_3) {
                    z9.b_2.b_3 success = (z9.b_2.b_3) result;
                    try {
                        // GraphQL errors take precedence over user errors; in either case only the
                        // first message is passed back.
                        if (success.a.a) {
                            ErrorLogger.log(client, result, service, operation, null);
                            callback.onResult(false, ((ca.d_2) success.a.c.get(0)).a);
                        } else if (!((List) ((z9.o_2.u7_2) success.a.b).y().e("checkoutUserErrors")).isEmpty()) {
                            ErrorLogger.log(client, result, service, operation, null);
                            callback.onResult(false, ((z9.o_2.q2_2) ((List) ((z9.o_2.u7_2) success.a.b).y().e("checkoutUserErrors")).get(0)).n());
                        } else {
                            z9.o_2.l1_2 checkout = (z9.o_2.l1_2) ((z9.o_2.u7_2) success.a.b).y().e("checkout");
                            // A response without errors can still lack a checkout; it is treated
                            // as a failure with an empty message, and the stored checkout is left
                            // unchanged.
                            if (checkout != null) {
                                BelritoApplication.instance.setCheckout(checkout);
                                callback.onResult(true);
                            } else {
                                callback.onResult(false, "");
                                ErrorLogger.log(client, result, service, operation, null);
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(client, result, service, operation, null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(client, result, service, operation, null);
                    callback.onResult(false, ((z9.b_2.a_2) result).a.getMessage());
                }

                return Unit.INSTANCE;
            }
        }
    }
}
