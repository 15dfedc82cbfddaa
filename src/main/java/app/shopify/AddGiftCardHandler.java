/*
 * Handles the result of the gift-card append checkout mutation and reports it to a
 * RemoveAddressCallback. A FetcherHolder result is checked first for GraphQL errors and then for
 * checkout user errors. Only when both are clear does it update the checkout held by the
 * application singleton, map the applied gift cards to GiftCard models, upsert them in the default
 * Realm, and report success with the mutation payload. Each failure path logs through ErrorLogger
 * under service "Shopify" and operation "addGiftCard" before calling back with false.
 */
package app.shopify;

import analytics.ProductMapper;
import com.belrito.BelritoApplication;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.GiftCard;

public final class AddGiftCardHandler implements Function1 {
    public final storefront.ShopifyModels.CheckoutMutation client;
    public final RemoveAddressCallback callback;
    /**
     * Raw list that ProductMapper.toGiftCards combines with the applied gift cards returned in the
     * response.
     */
    public final ArrayList giftCards;

    public AddGiftCardHandler(storefront.ShopifyModels.CheckoutMutation client, RemoveAddressCallback callback, ArrayList giftCards) {
        this.client = client;
        this.callback = callback;
        this.giftCards = giftCards;
    }

    @Override
    public final Object invoke(Object resultObject) {
        storefront.ShopifyModels.CheckoutMutation client = this.client;
        RemoveAddressCallback callback = this.callback;
        ArrayList giftCards = this.giftCards;
        storefront.ApiResult result = (storefront.ApiResult) resultObject;
        String operation = "addGiftCard";
        String service = "Shopify";
        // Any result that is not a FetcherHolder takes the final else branch, which casts it to
        // Failure to read the error message.
        if (result instanceof storefront.ApiResult.FetcherHolder) {
            storefront.ApiResult.FetcherHolder success = (storefront.ApiResult.FetcherHolder) result;
            try {
                if (success.response.hasErrors) {
                    ErrorLogger.log(client, result, service, operation, null);
                    // Only the first GraphQL error's message reaches the callback; any further
                    // errors are logged with the result but not passed on.
                    callback.onResult(false, ((app.annotation.ScriptError) success.response.errors.get(0)).message);
                } else if (!((List) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutGiftCardsAppend().get("checkoutUserErrors")).isEmpty()) {
                    ErrorLogger.log(client, result, service, operation, null);
                    callback.onResult(false, ((storefront.ShopifyModels.CheckoutUserError) ((List) ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutGiftCardsAppend().get("checkoutUserErrors")).get(0)).getMessage());
                } else {
                    storefront.ShopifyModels.CheckoutMutationPayload addGiftCardResponse = ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutGiftCardsAppend();
                    // The checkout's secondary value receives the new total price, and its primary
                    // value receives the total tax.
                    BelritoApplication.instance.checkout.setSecondaryValue(addGiftCardResponse.getCheckout().getTotalPrice());
                    BelritoApplication.instance.checkout.setPrimaryValue(addGiftCardResponse.getCheckout().getTotalTax());
                    app.annotation.CustomerAccessRequest checkout = BelritoApplication.instance.checkout;
                    List<storefront.ShopifyModels.AppliedGiftCard> appliedGiftCards = addGiftCardResponse.getCheckout().getAppliedGiftCards();
                    // The applied gift card list is stored in the checkout's response data under
                    // the key that getKey builds from "appliedGiftCards".
                    checkout.responseData.put(checkout.getKey("appliedGiftCards"), appliedGiftCards);
                    ArrayList<GiftCard> cards = ProductMapper.toGiftCards(addGiftCardResponse.getCheckout().getAppliedGiftCards(), giftCards);
                    // The default Realm instance opened here is closed in the finally block on
                    // both the success and the exception path.
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // Commit a transaction left open before starting a new one
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }

                        // All cards are written in one transaction, so a failure partway through
                        // leaves none of this batch stored.
                        realm.beginTransaction();
                        for (GiftCard card : cards) {
                            // copyToRealmOrUpdate upserts by primary key, so re-applying a known
                            // card replaces its stored row instead of adding a duplicate.
                            realm.copyToRealmOrUpdate(card);
                        }

                        realm.commitTransaction();
                    } finally {
                        // This is reached with an open transaction only when an exception skipped
                        // the commit; that transaction is cancelled, and the exception then
                        // reaches the outer catch, which reports false.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        realm.close();
                    }
                    callback.onResult(true, ((storefront.ShopifyModels.CheckoutPayload) success.response.data).getCheckoutGiftCardsAppend());
                }
            } catch (Exception e) {
                ErrorLogger.log(client, result, service, operation, null);
                // Unlike the other failure paths, an exception is reported with no message at all.
                callback.onResult(false);
            }
        } else {
            ErrorLogger.log(client, result, service, operation, null);
            callback.onResult(false, ((storefront.ApiResult.Failure) result).error.getMessage());
        }

        return Unit.INSTANCE;
    }
}
