/*
 * Handles the result of the getProductsByShopifyCategoryId query for one category. The response's
 * node is read as a collection. When the collection has products, a CollectionsTask is posted to
 * the UI thread carrying the Realm list, the collection, the category id, the listener, the sort
 * option and the product list. When it has none, a different task built from the listener runs on
 * the UI thread instead. Each of the three failure paths (a transport failure, errors that
 * isAccessDenied does not accept, or null data) logs the query and calls onVariantsSelected
 * directly on the calling thread rather than the UI thread.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import analytics.VariantSelectionListener;
import app.annotation.CustomerAccessRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ProductOptions;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class CategoryProductsHandler implements Function1 {
    public final ShopifyModels.ListQueryBuilder query;
    public final VariantSelectionListener listener;
    public final Activity activity;
    public final io.realm.RealmList realmConfig;
    public final String categoryId;
    public final ProductOptions sortOption;
    public final ArrayList products;

    public CategoryProductsHandler(ShopifyModels.ListQueryBuilder query, VariantSelectionListener listener, Activity activity, io.realm.RealmList realmConfig, String categoryId, ProductOptions sortOption, ArrayList products) {
        this.query = query;
        this.listener = listener;
        this.activity = activity;
        this.realmConfig = realmConfig;
        this.categoryId = categoryId;
        this.sortOption = sortOption;
        this.products = products;
    }

    @Override
    public final Object invoke(Object result) {
        ShopifyModels.ListQueryBuilder query = this.query;
        VariantSelectionListener listener = this.listener;
        Activity activity = this.activity;
        io.realm.RealmList realmConfig = this.realmConfig;
        String categoryId = this.categoryId;
        ProductOptions sortOption = this.sortOption;
        ArrayList products = this.products;
        ApiResult apiResult = (ApiResult) result;
        if (apiResult instanceof ApiResult.FetcherHolder) {
            ApiResult.FetcherHolder holder = (ApiResult.FetcherHolder) apiResult;
            // A response with errors is still used when isAccessDenied accepts it.
            if (holder.response.hasErrors && !StartupManager.isAccessDenied(apiResult)) {
                ErrorLogger.log(query, apiResult, "Shopify", "getProductsByShopifyCategoryId", null);
                listener.onVariantsSelected(null, null, null, null, null, 0);
            } else {
                // The payload is checked even when there were no errors, and a null payload fails
                // the same way as an error.
                CustomerAccessRequest data = holder.response.data;
                if (data == null) {
                    ErrorLogger.log(query, apiResult, "Shopify", "getProductsByShopifyCategoryId", null);
                    listener.onVariantsSelected(null, null, null, null, null, 0);
                    return Unit.INSTANCE;
                }
                // The node is cast to CollectionData. A null node or a null product list takes the
                // else branch below.
                ShopifyModels.CollectionData collection = (ShopifyModels.CollectionData) ((ShopifyModels.ResponseData) data).getNode();
                if (collection != null && collection.getProducts() != null) {
                    activity.runOnUiThread(new CollectionsTask(realmConfig, collection, activity, categoryId, listener, sortOption, products));
                } else {
                    // This task is built from the listener and the constant 8 and also runs on the
                    // UI thread.
                    activity.runOnUiThread(new com.appsflyer.internal.d_2(listener, 8));
                }
            }
        } else {
            // Logged and reported to the listener as all-null arguments with a count of 0.
            ErrorLogger.log(query, apiResult, "Shopify", "getProductsByShopifyCategoryId", null);
            listener.onVariantsSelected(null, null, null, null, null, 0);
        }
        return Unit.INSTANCE;
    }
}
