/*
 * Builds and sends product search requests for whichever of three search back ends FeatureFlags
 * marks active. The flags are checked in the fixed order SearchSpring, Boost Commerce,
 * Searchanise, so the first active one wins, and when none is active every build method returns an
 * empty string. The build methods only return a URL string. sendRequest issues that URL as a GET
 * through one shared Volley queue, with response and error listeners specific to the back end,
 * which deliver to the ResultCallback. The page size and shop domain are read from the local Realm
 * shop records on each build call that needs them.
 */
package app.shopify;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import analytics.ProductUtils;
import analytics.ShopUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.ServicesStack;

import filters.SearchFilter;
import listeners.SearchListener;
import model.FeatureFlags;
import model.ProductOptions;
import network.SearchSpringErrorListener;
import app.callbacks.BoostSearchListener;
import storefront.ShopifyModels;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class SearchApi {
    /**
     * Created lazily by getRequestQueue and then shared by every request.
     */
    public static RequestQueue requestQueue;

    /**
     * The URL should come from a build method while the same back end is active, because the
     * listener chosen here parses that back end's response format. When no back end is active
     * nothing is queued, and the callback is never called.
     */
    public static void sendRequest(String url, ResultCallback callback) {
        if (FeatureFlags.isSearchSpringActive()) {
            SearchSpringResponseListener listener = new SearchSpringResponseListener(callback, url);
            SearchSpringErrorListener errorListener = new SearchSpringErrorListener(url, callback);

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);

            // Every request already in the queue is cancelled first, so only the newest search can
            // deliver results and a slower earlier response cannot overwrite it.
            getRequestQueue().cancelAll(request -> true);
            getRequestQueue().add(jsonObjectRequest);
        } else if (FeatureFlags.isBoostCommerceActive()) {
            BoostSearchListener listener = new BoostSearchListener(callback, url);
            BoostSearchErrorListener errorListener = new BoostSearchErrorListener(url, callback);

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);

            getRequestQueue().cancelAll(request -> true);
            getRequestQueue().add(jsonObjectRequest);
        } else if (FeatureFlags.isSearchaniseActive()) {
            SearchListener listener = new SearchListener(callback, url);
            SearchErrorListener errorListener = new SearchErrorListener(url, callback);

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);

            getRequestQueue().cancelAll(request -> true);
            getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * An empty query adds no q parameter. SearchSpring and Boost get page as it is, while
     * Searchanise turns it into a zero-based result offset.
     */
    public static String buildAutocompleteUrl(@Nullable String query, @Nullable String collection,
                                              ArrayList<SearchFilter> filters, int page, ProductOptions sort) {
        ProductOptions options = sort;
        // A sort key of the CollectionSortKeys type is discarded, so collection sorts never reach
        // a search URL. SearchSpring uses any other non-null key, while Boost and Searchanise also
        // require a non-empty String key.
        if (options != null && options.sortKey != null && options.sortKey.getClass() == ShopifyModels.CollectionSortKeys.class) {
            options = null;
        }
        ProductOptions sortOption = options;
        String url = "";
        if (FeatureFlags.isSearchSpringActive()) {
            url = "https://api.searchspring.net/api/search/autocomplete.json?siteId=" +
                    FeatureFlags.getSearchSpringSiteId() + "&resultsFormat=native" +
                    "&resultsPerPage=" + shopPageSize() +
                    "&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(query)) {
                // SearchSpring filter values are appended without URL encoding, unlike
                // the Boost and Searchanise branches.
                url += "&q=" + Uri.encode(query);
            }
            if (!TextUtils.isEmpty(collection)) {
                url += "&bgfilter.collection_id=" + collection;
            }
            if (filters != null && filters.size() > 0) {
                for (SearchFilter searchFilter : filters) {
                    url += "&filter." + searchFilter.key + "=" +
                            searchFilter.value;
                }
            }
            url += "&page=" + page;

            // The key goes into the parameter name and the direction comes from reverse; a key of
            // price with reverse true gives &sort.price=desc.
            if (sortOption != null && sortOption.sortKey != null) {
                url += "&sort." + sortOption.sortKey + "=" + (sortOption.reverse ? "desc" : "asc");
            }
        } else if (FeatureFlags.isBoostCommerceActive()) {
            url = "https://services.mybcapps.com/bc-sf-filter/search" +
                    "?shop=" + shopDomain() +
                    "&page=" + page +
                    "&limit=" + shopPageSize() +
                    "&build_filter_tree=true";
            try {
                if (!TextUtils.isEmpty(query)) {
                    url += "&q=" + URLEncoder.encode(query, "utf-8");
                }

                if (filters != null
                        && filters.size() > 0) {
                    // A filter of type collection is not sent as a filter. Its value replaces the
                    // collection argument, and a later collection filter overrides an earlier one.
                    for(SearchFilter filter : filters){
                        if(filter.type != null &&
                                filter.type.equals("collection")) {
                            collection = filter.value;
                        } else if(!TextUtils.isEmpty(filter.type) &&
                                "review_ratings".equals(filter.type)){
                            // Review-rating filters add the exact-rating switch and send their
                            // value as a whole star count from ratingToStars instead of the raw
                            // range.
                            if(filter.exactRating) {
                                url += "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                url +=
                                        "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") +
                                    "=" + ratingToStars(filter);
                        } else {
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") +
                                    "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }

                // This runs after the filter loop so that a collection filter's value, not only
                // the argument, scopes the search.
                if (!TextUtils.isEmpty(collection)) {
                    url += "&collection_scope=" + collection;
                }

                if(sortOption != null && sortOption.sortKey != null
                        && sortOption.sortKey instanceof String
                        && !TextUtils.isEmpty(((String) sortOption.sortKey))){
                    url += "&sort=" + sortOption.sortKey;
                }

                // With multiple stores enabled, the current currency code is sent in lower case
                // using an English locale, so the text does not depend on the device language.
                if(ShopUtils.isMultiStoreEnabled()) {
                    url += "&currency=" +
                            BelritoApplication.instance.getCurrentCurrency().code.toLowerCase(new Locale("en"));
                }

                // Both availability flags are always sent: true restricts results to available
                // products and variants, false does not.
                if (FeatureFlags.isBoostAvailableOnly()) {
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
            } catch (Exception e) {
                // The URL built so far is returned.
            }
        } else if (FeatureFlags.isSearchaniseActive()) {
            url = "https://searchserverapi.com/getwidgets?" +
                    "apiKey=" + FeatureFlags.getSearchaniseApiKey() +
                    "&maxResults=10" +
                    "&facets=true" +
                    "&suggestions=true";
            // Searchanise pages by result offset, with 10 results per page: page 1 or 0 adds no
            // startIndex, and page 3 gives startIndex 20.
            int pageIndex = page-1;
            if (pageIndex == -1) {
                pageIndex = 0;
            }
            if (pageIndex > 0) {
                url += "&startIndex=" + (pageIndex * 10);
            }
            try {
                if (!TextUtils.isEmpty(query)) {
                    url += "&q=" + URLEncoder.encode(query, "utf-8");
                }

                if (!TextUtils.isEmpty(collection)) {
                    url += "&restrictBy[collections]=" + collection;
                }

                if (filters != null
                        && filters.size() > 0) {
                    String prev = "";
                    for(SearchFilter filter : filters){
                        if (filter.type != null) {
                            // Price ranges are sent with ',' between the bounds.
                            if(filter.type.equals("price")){
                                // A price value of 10:50 is sent as 10,50.
                                url += "&restrictBy[" + filter.key + "]=" + filter.value.replace(":",",");
                            } else {
                                // Consecutive filters with the same key are merged into one
                                // restrictBy value joined by '|', so color=red then color=blue
                                // gives restrictBy[color]=red|blue. A key that returns after a
                                // different key starts a new parameter.
                                if(prev.equals(filter.key)) {
                                    url += "|" + filter.value;
                                } else {
                                    url += "&restrictBy[" + filter.key + "]=" + filter.value;
                                }
                            }
                            // prev is updated after price filters too, so a price filter ends a
                            // run of equal keys.
                            prev = filter.key;

                        } else {
                            // Filters without a type are sent as an encoded key=value pair and
                            // leave prev unchanged, so they do not affect grouping.
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") +
                                    "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }

                if(sortOption != null && sortOption.sortKey != null
                        && sortOption.sortKey instanceof String
                        && !TextUtils.isEmpty(((String) sortOption.sortKey))){
                    // The Searchanise sort key is appended after '&' as ready-made query text, so
                    // it must already contain the parameter name and value.
                    url += "&" + sortOption.sortKey;
                }

                if (FeatureFlags.isSearchaniseInStockOnly()) {
                    url += "&restrictBy[stock_status]=" + "In Stock";
                }
            } catch (Exception e) {
                // The URL built so far is returned.
            }
        }
        return url;
    }

    /**
     * Uses the same back-end choice, sort filtering and filter rules as buildAutocompleteUrl, but
     * takes no query text. It targets the SearchSpring search endpoint and the Boost filter
     * endpoint, and Searchanise gets facets without suggestions.
     */
    public static String buildSearchUrl(@Nullable String collection, ArrayList<SearchFilter> filters, int page,
                                        ProductOptions sort) {
        ProductOptions options = sort;
        if (options != null && options.sortKey != null && options.sortKey.getClass() == ShopifyModels.CollectionSortKeys.class) {
            options = null;
        }
        ProductOptions sortOption = options;
        String url = "";
        if (FeatureFlags.isSearchSpringActive()) {
            url = "https://api.searchspring.net/api/search/search.json?siteId=" +
                    FeatureFlags.getSearchSpringSiteId() + "&resultsFormat=native" +
                    "&resultsPerPage=" + shopPageSize() +
                    "&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(collection)) {
                url += "&bgfilter.collection_id=" + collection;
            }
            if (filters != null && filters.size() > 0) {
                for (SearchFilter searchFilter : filters) {
                    url += "&filter." + searchFilter.key + "=" +
                            searchFilter.value;
                }
            }
            url += "&page=" + page;

            if (sortOption != null && sortOption.sortKey != null) {
                url += "&sort." + sortOption.sortKey + "=" + (sortOption.reverse ? "desc" : "asc");
            }
        } else if (FeatureFlags.isBoostCommerceActive()) {
            // This Boost endpoint gets no q parameter, so products are chosen only by collection,
            // filters, sort and availability.
            url = "https://services.mybcapps.com/bc-sf-filter/filter" +
                    "?shop=" + shopDomain() +
                    "&page=" + page +
                    "&limit=" + shopPageSize() +
                    "&build_filter_tree=true";
            try {
                if (filters != null && filters.size() > 0) {
                    for(SearchFilter filter : filters) {
                        if (filter.type != null && filter.type.equals("collection")) {
                            collection = filter.value;
                        } else if(!TextUtils.isEmpty(filter.type)
                                && "review_ratings".equals(filter.type)){
                            if(filter.exactRating) {
                                url += "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                url +=
                                        "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") +
                                    "=" + ratingToStars(filter);
                        } else {
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") +
                                    "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }

                if (!TextUtils.isEmpty(collection)) {
                    url += "&collection_scope=" + collection;
                }

                if (sortOption != null && sortOption.sortKey != null
                        && sortOption.sortKey instanceof String
                        && !TextUtils.isEmpty(((String) sortOption.sortKey))) {

                    url += "&sort=" + sortOption.sortKey;
                }

                if (ShopUtils.isMultiStoreEnabled()) {
                    url += "&currency=" + BelritoApplication.instance.getCurrentCurrency().code.toLowerCase(new Locale("en"));
                }

                if (FeatureFlags.isBoostAvailableOnly()) {
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
            } catch (Exception e) {
                // The URL built so far is returned.
            }
        } else if (FeatureFlags.isSearchaniseActive()) {

            url = "https://searchserverapi.com/getwidgets?" +
                    "apiKey=" + FeatureFlags.getSearchaniseApiKey() +
                    "&maxResults=10" +
                    "&facets=true";

            // Unlike buildAutocompleteUrl, page is used directly as the Searchanise offset
            // multiplier: page 0 adds nothing, and page 2 gives startIndex 20.
            if (page != 0) {
                url += "&startIndex=" + (page * 10);
            }

            try {
                if (!TextUtils.isEmpty(collection)) {
                    url += "&restrictBy[collections]=" + collection;
                }

                if (filters != null && filters.size() > 0) {
                    String previous = "";
                    for(SearchFilter filter : filters) {
                        if (filter.type != null) {
                            // Price ranges are sent with ',' between the bounds.
                            if (filter.type.equals("price")) {
                                url += "&restrictBy[" + filter.key + "]=" + filter.value.replace(":", ",");
                            } else {
                                if (previous.equals(filter.key)) {
                                    url += "|" + filter.value;
                                } else {
                                    url += "&restrictBy[" + filter.key + "]=" + filter.value;
                                }
                            }
                            previous = filter.key;

                        } else {
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") +
                                    "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }

                if (FeatureFlags.isSearchaniseInStockOnly()) {
                    url += "&restrictBy[stock_status]=" + "In Stock";
                }

                if(sortOption != null && sortOption.sortKey != null
                        && sortOption.sortKey instanceof String
                        && !TextUtils.isEmpty(((String) sortOption.sortKey))){
                    url += "&" + sortOption.sortKey;
                }
            } catch (Exception e) {
                // The URL built so far is returned.
            }
        }

        return url;
    }

    /**
     * Builds a URL for typed-term suggestions. The SearchSpring branch returns the bare endpoint
     * with neither term nor collection attached. Boost always encodes term, while Searchanise adds
     * it only when it is non-empty.
     */
    public static String buildSuggestUrl(String term, @Nullable String collection) {
        String url = "";
        if (FeatureFlags.isSearchSpringActive()) {
            url = "https://suggest.searchspring.net/api/suggest/query";
        } else if (FeatureFlags.isBoostCommerceActive()) {
            String shop = shopDomain();
            try {
                // term must be non-null here, because URLEncoder.encode throws on null. The whole
                // assignment then fails, and url is returned empty.
                url = "https://services.mybcapps.com/bc-sf-filter/search/suggest" +
                        "?shop=" + shop +
                        "&q=" + URLEncoder.encode(term, "utf-8") +
                        "&build_filter_tree=true";

                if (!TextUtils.isEmpty(collection)) {
                    url += "&collection_scope=" + collection;
                }

                if (FeatureFlags.isBoostAvailableOnly()) {
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
            } catch (Exception e) {
                // The URL built so far is returned.
            }
        } else if (FeatureFlags.isSearchaniseActive()) {
            url = "https://searchserverapi.com/getwidgets?" +
                    "apiKey=" + FeatureFlags.getSearchaniseApiKey() +
                    "&maxResults=10" +
                    "&suggestions=true&";

            try {
                if (!TextUtils.isEmpty(term)) {
                    url += "&q=" + URLEncoder.encode(term, "utf-8");
                }

                if (!TextUtils.isEmpty(collection)) {
                    url += "&restrictBy[collections]=" + collection;
                }

                if(FeatureFlags.isSearchaniseInStockOnly()){
                    url += "&restrictBy[stock_status]=" + "In Stock";
                }
            } catch (Exception e) {
                // The URL built so far is returned.
            }
        }

        return url;
    }

    /**
     * Maps the lower bound of a rating range to a whole star count from 1 to 5, rounding halves
     * up. The bound is the part before ':' or, failing that, the part before '-'. If parseAmount
     * yields 3.5 for a value like 3.5:5, the result is 4. A value with neither separator keeps 0
     * and returns 1.
     */
    public static int ratingToStars(SearchFilter filter) {
        double minStars = 0;

        if(filter.value.contains(":")){
            minStars =
                    ShopUtils.parseAmount(filter.value.split(":")[0]);
        } else if(filter.value.contains("-")){
            minStars =
                    ShopUtils.parseAmount(filter.value.split("-")[0]);
        }

        // Each earlier branch already takes every value below its upper bound, so the overlapping
        // lower limits such as 1.49 never decide a case on their own. The final return 1 is
        // reached only for NaN, which fails every comparison.
        if(minStars < 1.5) {
            return 1;
        } else if(minStars > 1.49 && minStars < 2.5) {
            return 2;
        } else if(minStars > 2.49 && minStars < 3.5) {
            return 3;
        } else if(minStars > 3.49 && minStars < 4.5) {
            return 4;
        } else if(minStars > 4.49) {
            return 5;
        }

        return 1;
    }

    /**
     * Opens the default Realm only for this read and closes it in finally, so the instance is
     * released even when the read throws.
     */
    private static String shopPageSize() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            return String.valueOf(analytics.LocalDataStore.findFirstShopSettings(realm).getPageSize());
        } finally {
            realm.close();
        }
    }

    /**
     * Same pattern as shopPageSize, returning the shop domain from the first stored shop info
     * record.
     */
    private static String shopDomain() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            return analytics.LocalDataStore.findFirstShopInfo(realm).getShopDomain();
        } finally {
            realm.close();
        }
    }

    /**
     * Built once with the application context and a ServicesStack as the HTTP stack, then reused
     * for every later call.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext(), new ServicesStack());
        }
        return requestQueue;
    }
}
