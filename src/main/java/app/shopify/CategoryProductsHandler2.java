/*
 * Handles the result of a collection-products query for a featured-product updater. Failed results
 * and error responses are logged and reported as no product through updateFeaturedProduct(null,
 * null). A usable collection is handed to the activity's UI thread. Access-denied errors are not
 * treated as failures and go on to the data check. invoke returns Unit so the handler can serve as
 * a Kotlin function callback.
 */
package app.shopify;

import android.app.Activity;

import app.annotation.CustomerAccessRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.callbacks2.ActivityActionRunnable;
import app.clicklisteners.FeaturedProductUpdater;
import app.actions.DispatchRunnable;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class CategoryProductsHandler2 implements Function1 {
    public final ShopifyModels.ListQueryBuilder context;
    public final FeaturedProductUpdater callback;
    public final Activity activity;

    @Override
    public final Object invoke(Object obj) {
        ShopifyModels.ListQueryBuilder context = this.context;
        FeaturedProductUpdater callback = this.callback;
        Activity activity = this.activity;
        ApiResult it = (ApiResult) obj;

        ApiResult.FetcherHolder fetcherHolder;
        // A result that is not a FetcherHolder is logged under a different source label and
        // reported as no product.
        if(it instanceof ApiResult.FetcherHolder){
            fetcherHolder = (ApiResult.FetcherHolder) it;
            CustomerAccessRequest data;
            ShopifyModels.CollectionData categoryData;
            // When errors are present but the result is access denied, the response is still read,
            // and null data there is caught by the next check.
            if (fetcherHolder.response.hasErrors && !StartupManager.isAccessDenied(it)) {
                ErrorLogger.logResultError(context, it, "Shopify", "getProductsByShopifyCategoryId", null);
                // This failure report runs on the caller's thread, while the success paths are
                // posted to the UI thread.
                callback.updateFeaturedProduct(null, null);
            } else {
                data = fetcherHolder.response.data;
                if (data == null) {
                    ErrorLogger.logResultError(context, it, "Shopify", "getProductsByShopifyCategoryId", null);
                    callback.updateFeaturedProduct(null, null);
                    return Unit.INSTANCE;
                }
                // The data is assumed to be ResponseData; any other type throws
                // ClassCastException, which nothing here catches.
                categoryData = (ShopifyModels.CollectionData) ((ShopifyModels.ResponseData) data).getCollection();
                // A collection with a product list is dispatched on the UI thread; a missing
                // collection or product list runs the alternative action there instead.
                if (categoryData != null && categoryData.getProducts() != null) {
                    activity.runOnUiThread(new DispatchRunnable(categoryData, callback, 3));
                } else {
                    activity.runOnUiThread(new ActivityActionRunnable(callback, 3));
                }
            }
        }
        else{
            ErrorLogger.logResultError(context, it, "Shopify Basket Widget", "getProductsByShopifyCategoryId", null);
            callback.updateFeaturedProduct(null, null);
        }

        return Unit.INSTANCE;
    }

    public CategoryProductsHandler2(ShopifyModels.ListQueryBuilder listQueryBuilder, FeaturedProductUpdater featuredProductUpdater, Activity activity) {
        this.context = listQueryBuilder;
        this.callback = featuredProductUpdater;
        this.activity = activity;
    }

}
