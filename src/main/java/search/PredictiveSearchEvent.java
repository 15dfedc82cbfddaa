/*
 * Both public fields start null. Receivers check which one is set to tell the result's source.
 */
package search;

import org.json.JSONObject;

import storefront.ShopifyModels;

/**
 * Carries predictive search results: either the raw JSON of a search integration or the
 * Storefront API's predictive search result.
 */
public class PredictiveSearchEvent {
    public JSONObject json;
    public ShopifyModels.PredictiveSearchResult predictiveSearch;
}
