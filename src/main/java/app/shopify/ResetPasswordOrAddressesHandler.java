package app.shopify;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the reset password response (kind 0) or the customer addresses response (any other kind).
 */
public final class ResetPasswordOrAddressesHandler implements Function1<z9.b_2, Unit> {
    public final int kind; // 0=resetPassword, otherwise getAddresses
    public final Object query;
    public final ResultCallback2 callback;

    public ResetPasswordOrAddressesHandler(ca.g_2 query, ResultCallback2 callback, int kind) {
        this.kind = kind;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(z9.b_2 input) {
        switch (kind) {
            case 0: {
                z9.o_2.v7_2 query = (z9.o_2.v7_2) this.query;
                ResultCallback2 callback = this.callback;
                z9.b_2 result = input;
                if (result instanceof z9.b_2.b_3) {
                    try {
                        if (((z9.b_2.b_3) result).a.a) {
                            ErrorLogger.log(query, result, "Shopify", "resetPasswordShopify", null);
                            // A flagged response reports the message of the first error in the
                            // list; an empty list throws and falls to the catch below.
                            callback.onResult(false, ((ca.d_2) ((z9.b_2.b_3) result).a.c.get(0)).a);
                        } else if (((z9.b_2.b_3) result).a.b != null) {
                            // User errors are checked only when the payload is present; a null
                            // payload sends no callback at all.
                            if (((z9.o_2.u7_2) ((z9.b_2.b_3) result).a.b).E().n() != null && ((z9.o_2.u7_2) ((z9.b_2.b_3) result).a.b).E().n().size() > 0) {
                                callback.onResult(false, ((z9.o_2.n4_2) ((z9.o_2.u7_2) ((z9.b_2.b_3) result).a.b).E().n().get(0)).n());
                                ErrorLogger.log(query, result, "Shopify", "resetPasswordShopify", null);
                            } else {
                                callback.onResult(true);
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(query, result, "Shopify", "resetPasswordShopify", null);
                        // Any failure while reading the response, including a failed cast, ends
                        // here with no message.
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(query, result, "Shopify", "resetPasswordShopify", null);
                    // A non-success result is taken to be the failure variant and its exception
                    // message is passed on.
                    callback.onResult(false, ((z9.b_2.a_2) result).a.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any kind other than 0 takes this branch, so the query passed in must match the
                // kind.
                z9.o_2.fa_2 query = (z9.o_2.fa_2) this.query;
                ResultCallback2 callback = this.callback;
                z9.b_2 result = input;
                if (result instanceof z9.b_2.b_3) {
                    try {
                        if (((z9.b_2.b_3) result).a.a) {
                            ErrorLogger.log(query, result, "Shopify", "getCustomerAddresses", null);
                            callback.onResult(false, ((ca.d_2) ((z9.b_2.b_3) result).a.c.get(0)).a);
                        } else {
                            // A null addresses field is reported as a failure, while an empty edge
                            // list is reported as success with an empty list.
                            z9.o_2.g6_2 addresses = (z9.o_2.g6_2) ((z9.o_2.ea_2) ((z9.b_2.b_3) result).a.b).o().e("addresses");
                            ArrayList<z9.o_2.f6_2> list = new ArrayList<>();
                            if (addresses != null) {
                                for (z9.o_2.h6_2 edge : addresses.n()) {
                                    list.add((z9.o_2.f6_2) edge.e("node"));
                                }
                                callback.onResult(true, list);
                            } else {
                                ErrorLogger.log(query, result, "Shopify", "getCustomerAddresses", null);
                                // Passed as an explicit one-element array so that the callback
                                // receives a single null result.
                                callback.onResult(false, new Object[]{null});
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(query, result, "Shopify", "getCustomerAddresses", null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(query, result, "Shopify", "getCustomerAddresses", null);
                    callback.onResult(false, ((z9.b_2.a_2) result).a.getMessage());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
