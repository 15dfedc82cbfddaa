/*
 * Runnable with two jobs, chosen by mode. Mode 0 copies the first argument string into a shipping
 * fragment's state input and dismisses the dialog it came from. Any other mode checks a customer
 * access token renewal result. When the response has no errors and carries a
 * customerAccessTokenRenew payload, the new token and its expiry are written to the local store
 * and the callback gets true. Other outcomes, exceptions included, give false.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import org.joda.time.DateTime;

import analytics.ProductUtils;
import app.annotation.CustomerAccessRequest;
import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class TokenRenewTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object callback;
    /**
     * In mode 0 this holds the dialog and callback holds the argument array; in other modes they
     * hold the mutation and the result callback.
     */
    public final Object request;

    public TokenRenewTask(Object target, Object callback, Object request, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ShippingDialogCallback target = (ShippingDialogCallback) this.target;
                Object[] args = (Object[]) this.callback;
                AppCompatDialog dialog = (AlertDialog) this.request;
                target.fragment.stateInput.setText((String) args[0]);
                dialog.dismiss();
                return;
            }
            default: {
                ApiResult apiResult = (ApiResult) this.target;
                ResultCallback callback = (ResultCallback) this.callback;
                ShopifyModels.CheckoutMutation request = (ShopifyModels.CheckoutMutation) this.request;
                // Only a FetcherHolder carries a response; any other result is logged with the
                // request before false is reported.
                if (apiResult instanceof ApiResult.FetcherHolder) {
                    try {
                        if (!((ApiResult.FetcherHolder) apiResult).response.hasErrors) {
                            // When data is null, false is reported too.
                            if ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) apiResult).response.data != null) {
                                CustomerAccessRequest accessToken = (ShopifyModels.CustomerMutationPayload) ((ShopifyModels.CheckoutPayload) ((ApiResult.FetcherHolder) apiResult).response.data).get("customerAccessTokenRenew");
                                if (accessToken != null) {
                                    // The token is saved through the default Realm instance, and
                                    // its expiry is converted from a Joda DateTime with toDate.
                                    analytics.LocalDataStore.updateCustomerToken(io.realm.Realm.getDefaultInstance(), ((ShopifyModels.AccessToken) accessToken.get("customerAccessToken")).getAccessToken(), ((DateTime) ((ShopifyModels.AccessToken) accessToken.get("customerAccessToken")).get("expiresAt")).toDate());
                                    callback.onResult(true);
                                } else {
                                    callback.onResult(false);
                                }
                            } else {
                                callback.onResult(false);
                            }
                        } else {
                            callback.onResult(false);
                        }
                    } catch (Exception e) {
                        // Failures such as a wrong cast or a missing customerAccessToken still end
                        // in false, rather than the exception escaping run.
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.log(request, apiResult, "Shopify", "accessTokenRenew", null);
                    callback.onResult(false);
                }
                return;
            }
        }
    }
}
