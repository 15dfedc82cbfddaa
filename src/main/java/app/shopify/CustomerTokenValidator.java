/*
 * Sends a customer-access-token renew mutation through the app's GraphQL client and hands the
 * answer to a DispatchCallback that carries the caller's callback, the mutation and the kind 0.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics.ShopUtils;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * Checks that a saved customer session is still good by renewing its access token; the callback
 * hears true once the renewed token and its expiry are saved.
 */
public final class CustomerTokenValidator {
    private CustomerTokenValidator() {
    }

    /**
     * accessToken goes into the renew query as given; nothing here checks it for null or empty
     * before the request is sent.
     */
    public static void a(String accessToken, ResultCallback callback) {
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new CustomerAccessTokenRenewQuery(accessToken));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new DispatchCallback(callback, mutation, 0));
    }
}
