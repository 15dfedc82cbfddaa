/*
 * Holds the state needed to continue a checkout step and hands it to the main thread. The state is
 * a Realm list, the request, the host activity, shop domain, access token, item and extra lists,
 * product options, a selection listener and an earlier ApiResult. When onResult fires, all of it
 * goes, with the success flag and values, into a ProductsPageTask2 that runs on the main thread.
 * The callback does no processing itself, so the thread that calls onResult does not matter.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import analytics.VariantSelectionListener;
import model.ProductOptions;
import storefront.ApiResult;
import storefront.ShopifyModels;

import java.util.List;

public final class CheckoutResultCallback implements ResultCallback {
  public final io.realm.RealmList realm;
  public final ShopifyModels.SearchConnection request;
  public final Activity activity;
  public final String shopDomain;
  public final String accessToken;
  public final List items;
  public final List extras;
  public final ProductOptions store;
  public final VariantSelectionListener listener;
  /**
   * Earlier API result, never read here, only passed through to the task.
   */
  public final ApiResult result;

  public CheckoutResultCallback(final io.realm.RealmList realm, final ShopifyModels.SearchConnection request, final Activity activity,
                                final String shopDomain, final String accessToken, final List items, final List extras,
                                final ProductOptions store, final VariantSelectionListener listener, final ApiResult result) {
    this.realm = realm;
    this.request = request;
    this.activity = activity;
    this.shopDomain = shopDomain;
    this.accessToken = accessToken;
    this.items = items;
    this.extras = extras;
    this.store = store;
    this.listener = listener;
    this.result = result;
  }

  /**
   * Posting through a Handler bound to the main Looper moves the work onto the UI thread, where
   * the Activity may be touched; the task runs later, after onResult has already returned.
   */
  @Override
  public final void onResult(final boolean success, final Object[] values) {
    final io.realm.RealmList realmValue = this.realm;
    final ShopifyModels.SearchConnection checkoutRequest = this.request;
    final Activity hostActivity = this.activity;
    final String domain = this.shopDomain;
    final String token = this.accessToken;
    final List itemList = this.items;
    final List extraList = this.extras;
    final ProductOptions options = this.store;
    final VariantSelectionListener selectionListener = this.listener;
    final ApiResult apiResult = this.result;
    (new Handler(Looper.getMainLooper()))
        .post(new ProductsPageTask2(success, values, realmValue, checkoutRequest, hostActivity, domain, token,
            itemList, extraList, options, selectionListener, apiResult));
  }
}
