/*
 * Handles the result of the all-products query, with every outcome continuing on the activity's UI
 * thread. Responses whose errors are not access-denied, and transport failures, are logged and
 * signal failure to the sink. Every other response, including one whose errors are access-denied,
 * is handed to ProductsLoadTask together with the Realm list and product options.
 */
package app.shopify;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.VariantSelectionListener;
import app.callbacks.OrderUiRunnable;

import model.ProductOptions;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class GetAllProductsHandler implements Function1 {
    public final ShopifyModels.ListQueryBuilder query;
    public final Activity activity;
    public final VariantSelectionListener sink;
    public final io.realm.RealmList realm;
    public final ProductOptions options;

    public GetAllProductsHandler(ShopifyModels.ListQueryBuilder query, Activity activity, VariantSelectionListener sink, io.realm.RealmList realm, ProductOptions options) {
        this.query = query;
        this.activity = activity;
        this.sink = sink;
        this.realm = realm;
        this.options = options;
    }

    @Override
    public final Object invoke(Object o) {
        ShopifyModels.ListQueryBuilder query = this.query;
        Activity activity = this.activity;
        VariantSelectionListener sink = this.sink;
        io.realm.RealmList realm = this.realm;
        ProductOptions options = this.options;
        ApiResult result = (ApiResult) o;
        if(result instanceof ApiResult.FetcherHolder) {
            // Access-denied errors skip logging and the failure path, and reach ProductsLoadTask
            // like a successful response.
            if(((ApiResult.FetcherHolder) result).response.hasErrors && !StartupManager.isAccessDenied(result)) {
                ErrorLogger.log(query, result, "Shopify", "getAllShopifyProducts", null);
                // The same OrderUiRunnable with argument 2 is posted for transport failures below,
                // so both cases reach the sink the same way.
                activity.runOnUiThread(new OrderUiRunnable(sink, 2));
            }
            else {
                activity.runOnUiThread(new ProductsLoadTask(realm, result, activity, options, sink));
            }
        }
        else {
            ErrorLogger.log(query, result, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new OrderUiRunnable(sink, 2));
        }
        return Unit.INSTANCE;
    }
}
