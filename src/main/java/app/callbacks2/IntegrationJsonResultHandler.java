/*
 * Turns a search response into a list of suggestion strings and posts it as a
 * SearchSuggestionEvent on the default EventBus. onResult first checks that the search activity is
 * still open, then picks a reader by the type of the first argument: a JSONObject goes to readJson
 * and an ApiResponse to readPredictive. Both readers only append to the list they are given, in
 * the order they read it.
 */
package app.callbacks2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback;
import searchevents.SearchSuggestionEvent;
import storefront.ApiResponse;
import storefront.ShopifyModels;

/**
 * Reads the suggestions for the text typed in the search field and posts them to the search
 * screen: the JSON of a search service (SearchSpring "suggested" and "alternatives", Boost
 * Commerce and Searchanise "suggestions") or the shop's predictive search queries. A failed
 * request clears the suggestions.
 */
public final class IntegrationJsonResultHandler implements ResultCallback {
    public final IntegrationSearchListener listener;

    public IntegrationJsonResultHandler(IntegrationSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, Object... request) {
        // An answer that comes after the search screen has closed is dropped.
        if (listener.activity.isFinishing()) {
            return;
        }
        // The list stays null on failure or on null or empty arguments; a first argument of any
        // other type gives an empty list instead. In every case an event is posted.
        List<String> suggestions = null;
        if (success && request != null && request.length > 0) {
            suggestions = new ArrayList<>();
            if (request[0] instanceof JSONObject) {
                readJson((JSONObject) request[0], suggestions);
            } else if (request[0] instanceof ApiResponse) {
                readPredictive((ApiResponse) request[0], suggestions);
            }
        }
        SearchSuggestionEvent event = new SearchSuggestionEvent();
        event.suggestions = suggestions;
        EventBus.getDefault().post(event);
    }

    /**
     * Reads three optional keys in a fixed order and skips any that is absent: the suggested text,
     * then each alternative's text, then the suggestions array. For example,
     * {"suggested":{"text":"shoe"},"suggestions":["shoes","shirt"]} gives [shoe, shoes, shirt].
     */
    public static void readJson(JSONObject json, List<String> suggestions) {
        JSONObject suggested = json.optJSONObject("suggested");
        if (suggested != null && suggested.has("text")) {
            suggestions.add(suggested.optString("text"));
        }
        JSONArray alternatives = json.optJSONArray("alternatives");
        for (int i = 0; alternatives != null && i < alternatives.length(); i++) {
            JSONObject alternative = alternatives.optJSONObject(i);
            // Alternatives without a text key, and entries that are not objects, are skipped.
            if (alternative != null && alternative.has("text")) {
                suggestions.add(alternative.optString("text"));
            }
        }
        JSONArray list = json.optJSONArray("suggestions");
        for (int i = 0; list != null && i < list.length(); i++) {
            Object item = list.opt(i);
            if (item instanceof JSONObject) {
                // An object entry uses its text, or its title when text is missing:
                // {"title":"Red"} adds Red, and an object with neither key adds an empty string.
                suggestions.add(((JSONObject) item).optString("text", ((JSONObject) item).optString("title")));
            } else if (item != null) {
                // Plain strings and numbers are added through toString, so 42 becomes "42".
                suggestions.add(item.toString());
            }
        }
    }

    public static void readPredictive(ApiResponse response, List<String> suggestions) {
        // Each step checks the type before it casts, so a missing or differently shaped response
        // adds nothing instead of throwing.
        if (!(response.data instanceof ShopifyModels.ResponseData)) {
            return;
        }
        Object result = ((ShopifyModels.ResponseData) response.data).get("predictiveSearch");
        if (!(result instanceof ShopifyModels.PredictiveSearchResult)) {
            return;
        }
        Object queries = ((ShopifyModels.PredictiveSearchResult) result).get("queries");
        if (queries instanceof List) {
            for (Object query : (List) queries) {
                if (query instanceof ShopifyModels.SearchQuerySuggestion) {
                    // Entries of any other type in the queries list are passed over.
                    suggestions.add(((ShopifyModels.SearchQuerySuggestion) query).getText());
                }
            }
        }
    }
}
