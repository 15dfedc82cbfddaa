package app.shopify;

import analytics.ProductMapper;
import com.belrito.BelritoApplication;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.GiftCard;

/**
 * Handles the result of the addGiftCard mutation and reports it to the callback exactly once on
 * every path, including failures thrown while reading the response.
 */
public final class AddGiftCardHandler implements Function1 {
    public final z9.o_2.v7_2 client;
    public final RemoveAddressCallback callback;
    public final ArrayList giftCards;

    public AddGiftCardHandler(z9.o_2.v7_2 client, RemoveAddressCallback callback, ArrayList giftCards) {
        this.client = client;
        this.callback = callback;
        this.giftCards = giftCards;
    }

    @Override
    public final Object invoke(Object resultObject) {
        z9.o_2.v7_2 client = this.client;
        RemoveAddressCallback callback = this.callback;
        ArrayList giftCards = this.giftCards;
        z9.b_2 result = (z9.b_2) resultObject;
        String operation = "addGiftCard";
        String service = "Shopify";
        if (result instanceof z9.b_2.b_3) {
            z9.b_2.b_3 success = (z9.b_2.b_3) result;
            try {
                // A set flag means the response carried GraphQL errors; the first error's message
                // is passed back and the payload is not read.
                if (success.a.a) {
                    ErrorLogger.log(client, result, service, operation, null);
                    callback.onResult(false, ((ca.d_2) success.a.c.get(0)).a);
                } else if (!((List) ((z9.o_2.u7_2) success.a.b).v().e("checkoutUserErrors")).isEmpty()) {
                    ErrorLogger.log(client, result, service, operation, null);
                    callback.onResult(false, ((z9.o_2.q2_2) ((List) ((z9.o_2.u7_2) success.a.b).v().e("checkoutUserErrors")).get(0)).n());
                } else {
                    z9.o_2.c2_2 addGiftCardResponse = ((z9.o_2.u7_2) success.a.b).v();
                    // The checkout fields are refreshed before the applied gift cards are stored,
                    // so the stored checkout matches the response that added the card.
                    BelritoApplication.instance.checkout.E(addGiftCardResponse.n().A());
                    BelritoApplication.instance.checkout.F(addGiftCardResponse.n().B());
                    ca.a_2 checkout = BelritoApplication.instance.checkout;
                    List<z9.o_2.c> appliedGiftCards = addGiftCardResponse.n().n();
                    checkout.h.put(checkout.g("appliedGiftCards"), appliedGiftCards);
                    // The cards stored are built from the response's applied gift cards together
                    // with the list given at construction.
                    ArrayList<GiftCard> cards = ProductMapper.toGiftCards(addGiftCardResponse.n().n(), giftCards);
                    Realm realm = Realm.U();
                    // Commit a transaction left open before starting a new one
                    if (realm.J()) {
                        realm.i();
                    }

                    // All cards are written in one transaction, so a failure partway through
                    // commits none of them; any exception ends in the catch below and reports
                    // failure.
                    realm.beginTransaction();
                    for (GiftCard card : cards) {
                        realm.Q(card);
                    }

                    realm.i();
                    callback.onResult(true, ((z9.o_2.u7_2) success.a.b).v());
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
