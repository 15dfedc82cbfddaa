/*
 * Reads the signed-in customer's access token from the default Realm, and then either reports
 * success at once or sends a customer-association mutation through the application's graph client.
 * Both paths end at the same ActivityPostCallback: directly when there is no token, or through the
 * ProductRecommendationsHandler that wraps it. webCheckout is passed to that callback unchanged.
 */
package app.callbacks2;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.ShopUtils;
import app.adapters.ReviewCallback;
import app.shopify.ProductRecommendationsHandler;
import app.shopify.ResultCallback;
import io.realm.Realm;
import model.Customer;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * Runs in the background before checkout for a signed-in customer: the checkout is tied to the
 * customer (checkoutCustomerAssociateV2), so it opens with their e-mail and addresses.
 * ActivityPostCallback then starts the checkout, or shows why it could not.
 */
public final class CheckoutPreparationRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutListener outer;
    public final boolean webCheckout;

    public CheckoutPreparationRunnable(CommonBasketActivity.CheckoutListener outer, boolean webCheckout) {
        this.outer = outer;
        this.webCheckout = webCheckout;
    }

    @Override
    public final void run() {
        // The basket builds its checkout listener as an Owner (CommonBasketActivity.startCheckout).
        ResultCallback callback = new ActivityPostCallback((CommonBasketActivity.Owner) outer, webCheckout);
        // The Realm is closed in finally, so it is released even if the lookup throws; only the
        // token string leaves the block.
        Realm realm = Realm.getDefaultInstance();
        String accessToken;
        try {
            Customer customer = analytics.LocalDataStore.findFirstAppSettings(realm);
            accessToken = customer != null ? customer.getAccessToken() : null;
        } finally {
            realm.close();
        }
        // Without a session token there is nobody to tie the checkout to.
        if (TextUtils.isEmpty(accessToken)) {
            callback.onResult(true);
            return;
        }
        // The mutation is built from the country and language list and a ReviewCallback that
        // carries the token, and the same mutation object is then handed to the handler with the
        // callback.
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new ReviewCallback(accessToken));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        call.enqueue(new ProductRecommendationsHandler(callback, mutation));
    }
}
