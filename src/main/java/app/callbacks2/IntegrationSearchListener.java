/*
 * Drives the search screen's suggestions and searches from a SearchView. Each text change resets
 * paging, makes sure suggestions are shown, and then either posts an event with no suggestions for
 * empty text or asks one suggestion source for results. Sources are tried in a fixed order, and
 * the first enabled feature flag wins: JSON suggest, plain suggest, collection suggest, then
 * Shopify predictive search. Every source delivers its results to an IntegrationJsonResultHandler
 * bound to this listener. Submitting non-empty text runs a full search instead.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import analytics.ShopUtils;
import app.shopify.JsonHeaderRequest;
import app.shopify.PredictiveSearchRequest;
import app.shopify.SearchApi;
import app.shopify.SearchProductsResultHandler;
import org.greenrobot.eventbus.EventBus;
import listeners.SuggestErrorListener;
import listeners.SuggestResponseListener;
import model.FeatureFlags;
import storefront.QueryCall;
import app.startup.RequestFilterHandler;
import searchevents.SearchSuggestionEvent;
import storefront.ShopifyModels;

public class IntegrationSearchListener implements SearchView.OnQueryTextListener {

    public final IntegrationSearchFilterActivity activity;

    public IntegrationSearchListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(final String newValue) {
        activity.page = 0;
        if (!activity.suggestionsVisible) {
            activity.showSuggestions();
        }
        // Empty text makes no request and posts an event with null suggestions.
        if (TextUtils.isEmpty(newValue)) {
            EventBus dispatcher = EventBus.getDefault();
            SearchSuggestionEvent event = new SearchSuggestionEvent();
            event.suggestions = null;
            dispatcher.post(event);
        } else {
            final Context context = activity.getActivityContext();
            String str = activity.collectionUrl;
            IntegrationJsonResultHandler integrationJsonResultHandler = new IntegrationJsonResultHandler(this);
            // The JSON and plain suggest sources receive this derived collection id, while the
            // collection source below receives the raw collection URL.
            String collectionId = ShopUtils.getCollectionId(str);
            if (FeatureFlags.isJsonSuggestEnabled()) {
                final String buildSuggestUrl = SearchApi.buildSuggestUrl(newValue, collectionId);
                HashMap body = androidx.appcompat.view.menu.a_2.b("siteId", FeatureFlags.getSiteId(), "query", newValue);
                // Each JSON suggest request asks for at most four suggestions.
                body.put("suggestionCount", 4);
                JSONObject jSONObject = new JSONObject(body);
                JsonHeaderRequest jsonHeaderRequest = new JsonHeaderRequest(1, buildSuggestUrl, jSONObject, new SuggestResponseListener(integrationJsonResultHandler, buildSuggestUrl), new SuggestErrorListener(buildSuggestUrl, integrationJsonResultHandler));
                // Queued requests matched by the shared filter are cancelled before the new one is
                // added, so a burst of keystrokes does not leave older requests pending.
                SearchApi.getRequestQueue().cancelAll(RequestFilterHandler.zeroInstance);
                SearchApi.getRequestQueue().add(jsonHeaderRequest);
            } else if (FeatureFlags.isSuggestEnabled()) {
                SearchApi.sendRequest(SearchApi.buildSuggestUrl(newValue, collectionId), integrationJsonResultHandler);
            } else if (FeatureFlags.isCollectionSuggestEnabled()) {
                SearchApi.sendRequest(SearchApi.buildSuggestUrl(newValue, str), integrationJsonResultHandler);
            } else if (FeatureFlags.isPredictiveSearchEnabled()) {
                // The activity context must be an Activity, or this cast throws
                // ClassCastException.
                Activity activity2 = (Activity) context;
                ArrayList asList = new ArrayList<>();
                asList.add(ShopifyModels.PredictiveSearchType.COLLECTION);
                asList.add(ShopifyModels.PredictiveSearchType.PRODUCT);
                asList.add(ShopifyModels.PredictiveSearchType.QUERY);
                ArrayList asList2 = new ArrayList<>();
                asList2.add(ShopifyModels.SearchableField.TITLE);
                asList2.add(ShopifyModels.SearchableField.BODY);
                asList2.add(ShopifyModels.SearchableField.PRODUCT_TYPE);
                asList2.add(ShopifyModels.SearchableField.AUTHOR);
                asList2.add(ShopifyModels.SearchableField.VENDOR);
                asList2.add(ShopifyModels.SearchableField.TAG);
                asList2.add(ShopifyModels.SearchableField.VARIANTS_TITLE);
                asList2.add(ShopifyModels.SearchableField.VARIANTS_SKU);
                asList2.add(ShopifyModels.SearchableField.VARIANTS_BARCODE);
                // The predictive query covers three result types and nine searchable fields, and
                // is scoped by the shop's country and language list.
                ShopifyModels.ListQueryBuilder queryBuilder = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new PredictiveSearchRequest(newValue, asList2, asList));
                ((QueryCall) BelritoApplication.instance.getGraphClient().queryGraph(queryBuilder)).enqueue(new SearchProductsResultHandler(queryBuilder, activity2, integrationJsonResultHandler));
            }
        }
        // Returning true tells the SearchView that the listener has handled the change.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String newValue) {
        activity.page = 0;
        // An empty submit only resets paging and starts no search.
        if (!TextUtils.isEmpty(newValue)) {
            activity.setQuery(newValue);
            activity.search();
        }
        return true;
    }

}
