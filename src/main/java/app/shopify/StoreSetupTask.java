/*
 * Continues app startup once the getCurrency query returns. A successful response fills the
 * application's available countries and selected country, then saves the current currency as JSON.
 * Distinct menu item types from Realm are collected into the manager's savedProductIds. The
 * follow-up loads then start: showcases when a SHOWCASE type exists, review sort when both review
 * flags are on, then categories and products in batches. A response with errors, or a result that
 * is not a FetcherHolder, is logged and reported to the listener, if one is set.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import analytics.PaymentEventListener;
import analytics.ProductMapper;
import app.callbacks.CollectionsQueryCallback;
import app.callbacks2.FragmentCallbacks;
import model.FeatureFlags;
import model.MenuItem;
import model.SelectionItem;
import config.ConfigCallback;
import storefront.ApiResult;
import storefront.ApiResponse;
import storefront.ShopifyModels;

public final class StoreSetupTask implements Runnable {
    public final StartupManager presenter;
    public final ApiResult response;
    public final ShopifyModels.ListQueryBuilder request;

    public StoreSetupTask(StartupManager presenter, ApiResult response, ShopifyModels.ListQueryBuilder request) {
        this.presenter = presenter;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        StartupManager presenter = this.presenter;
        ApiResult response = this.response;
        ShopifyModels.ListQueryBuilder request = this.request;
        Objects.requireNonNull(presenter);
        if (response instanceof ApiResult.FetcherHolder) {
            ApiResult.FetcherHolder holder = (ApiResult.FetcherHolder) response;
            ApiResponse data = holder.response;
            if (data.hasErrors) {
                ErrorLogger.log(request, response, "Shopify", "getCurrency", null);
                Exception exception = new Exception();
                PaymentEventListener listener = presenter.listener;
                if (listener != null) {
                    // The listener receives a new Exception with no message, a status of 0 and a
                    // ConfigCallback built on the manager.
                    listener.onFailure(presenter, exception, 0, new ConfigCallback(presenter));
                }
            } else {
                // The country list is replaced only when it is non-empty. A null or empty list
                // leaves the previous availableCountries in place.
                if (((ShopifyModels.ResponseData) holder.response.data).getLocalization().getAvailableCountries() != null && ((ShopifyModels.ResponseData) holder.response.data).getLocalization().getAvailableCountries().size() > 0) {
                    BelritoApplication app = BelritoApplication.instance;
                    List<ShopifyModels.Country> productNodes = ((ShopifyModels.ResponseData) holder.response.data).getLocalization().getAvailableCountries();
                    ArrayList<SelectionItem> selectionItems = new ArrayList<>();
                    for (ShopifyModels.Country node : productNodes) {
                        selectionItems.add(ProductMapper.toSelectionItem(node));
                    }
                    app.availableCountries = selectionItems;
                }
                // The selected country is read by key from the localization map and converted the
                // same way as the list entries. It is set even when the list was empty.
                BelritoApplication.instance.selectedCountry = ProductMapper.toSelectionItem((ShopifyModels.Country) ((ShopifyModels.ResponseData) holder.response.data).getLocalization().get("country"));
                // The currency saved is whatever getCurrentCurrency returns after the country
                // change, serialized with the manager's Gson.
                BelritoApplication.instance.preferences.edit().putString("currentCurrency", presenter.createGson().toJson(BelritoApplication.instance.getCurrentCurrency())).apply();
                System.currentTimeMillis();
                io.realm.Realm realmInstance = io.realm.Realm.getDefaultInstance();
                realmInstance.checkIfValid();
                RealmQuery query = new RealmQuery<>(realmInstance, MenuItem.class);
                realmInstance.checkIfValid();
                // Sorting by sequence and then applying distinct on type keeps one menu item for
                // each type.
                query.sort("sequence", io.realm.Sort.ASCENDING);
                query.distinct("type");
                io.realm.RealmResults realmResults = query.findAll();
                OsResults.Iterator iterator = realmResults.new RealmCollectionIterator();
                while (iterator.hasNext()) {
                    MenuItem menuItem = (MenuItem) iterator.next();
                    presenter.savedProductIds.add(menuItem.getType());
                }
                // The loop only records whether any collected type equals SHOWCASE exactly. It
                // does not stop at the first match, and a null entry throws.
                boolean showcaseFound = false;
                for (String collectedId : presenter.savedProductIds) {
                    Objects.requireNonNull(collectedId);
                    if (!collectedId.equals("SHOWCASE")) {
                        continue;
                    }
                    showcaseFound = true;
                }
                // A non-empty shopifyProductId on the manager is added to the application's
                // product ids.
                if (!TextUtils.isEmpty(presenter.shopifyProductId)) {
                    String shopifyProductId = presenter.shopifyProductId;
                    BelritoApplication.instance.productIds.add(shopifyProductId);
                }
                if (showcaseFound) {
                    presenter.loadShowcases();
                }
                if (FeatureFlags.isEnabled("review") && FeatureFlags.isReviewSortEnabled()) {
                    presenter.loadReviewSort();
                }
                // The contains checks keep each key in loadingKeys only once, even if this task
                // runs again.
                if (!presenter.loadingKeys.contains("needCollection")) {
                    presenter.loadingKeys.add("needCollection");
                }
                // Categories for the manager's categoryIds are fetched in the background, and the
                // results go to a CollectionsQueryCallback built on the manager.
                BackgroundExecutor.fetchCategories(presenter.categoryIds, new CollectionsQueryCallback(presenter));
                if (!presenter.loadingKeys.contains("needProducts")) {
                    presenter.loadingKeys.add("needProducts");
                }
                StartupManager.loadProductsInBatches(new FragmentCallbacks(presenter, 7), null);
                // This check passes only if the calls above have already removed every key,
                // including the two just added here. Otherwise, completion is left to the
                // callbacks.
                if (presenter.loadingKeys.size() == 0) {
                    presenter.onStartupComplete();
                }
            }
        } else {
            // A transport failure is handled the same way as a response with errors.
            ErrorLogger.log(request, response, "Shopify", "getCurrency", null);
            Exception exception = new Exception();
            PaymentEventListener listener = presenter.listener;
            if (listener != null) {
                listener.onFailure(presenter, exception, 0, new ConfigCallback(presenter));
            }
        }
    }
}
