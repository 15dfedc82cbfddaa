/*
 * Runs a product search screen around one shared query. Typing goes through
 * IntegrationSearchListener and setQuery. search resets to the first page, hides the suggestions
 * and posts RefreshListEvent, and pages are then asked for through searchProducts. A page comes
 * either from the search service as JSON, after which updateFilters keeps its filters, or from the
 * shop, after which onFiltersLoaded does; both decide whether the filter button shows. The filter
 * screen answers under request 100 with new filters and maybe a new category, and the search
 * starts again from page 0.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.belrito.base.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import analytics.ProductListListener;
import analytics.ProductUtils;
import analytics.ShopUtils;
import analytics.VariantSelectionListener;
import app.callbacks2.ButtonClickListener;
import app.callbacks2.IntegrationSearchListener;
import app.callbacks2.MultiActionClickListener3;
import app.callbacks2.ProductSearchHost;
import app.callbacks2.SearchResultCallback;
import app.callbacks2.SearchResultsForwarder;
import app.models.FilterItem;
import app.shopify.SearchApi;
import app.shopify.StartupManager;
import f9.RefreshListEvent;
import filter.FilterParser;
import filters.FilterUtils;
import io.realm.Realm;
import model.Category;
import model.FeatureFlags;
import model.Product;
import model.ProductOptions;
import storefront.ShopifyModels;

/**
 * Search with suggestions while typing (recent and popular searches before that). The results
 * come from the shop's search service (SearchSpring, Boost Commerce or Searchanise) when one is
 * on, otherwise from the shop; the filter button opens the filter screen with the filters of the
 * last answer.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements ProductSearchHost {

    // Filters of the last answer.
    public static int filterCount;

    public SearchView searchView;
    public View filterButton;
    public View suggestionsLayout;
    public boolean suggestionsVisible;
    public String query = "";
    /**
     * The zero-based page of the last request; a search service receives it as page + 1.
     */
    public int page;
    public boolean hasNextPage;
    public String categoryId;
    // The collection the suggestions are asked for.
    public String collectionUrl;
    public ArrayList<FilterItem> selectedFilterList = new ArrayList<>();
    /**
     * Only a non-null sort key replaces this, so a later request without one keeps the last choice
     * here.
     */
    public ProductOptions selectedSortKey;
    // Last answer of the search service, and the same answer kept for the filter screen.
    public JSONObject searchResponse;
    public JSONObject responseObject;
    public List<ShopifyModels.FilterItem> allShopifyFilterList;
    public List<ShopifyModels.FilterItem> filterList;
    public Boolean calculateMaxValue = Boolean.TRUE;
    public Float maxValue;
    public int totalSearchCount;
    public List<Product> products = new ArrayList<>();
    public List<Category> filterCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        // Suggestions start in the collection the screen was opened for.
        collectionUrl = categoryId;
        if (intent.getSerializableExtra("selectedFilterList") != null) {
            selectedFilterList.addAll((ArrayList<FilterItem>) intent.getSerializableExtra("selectedFilterList"));
        }
        // All stored categories are read once, at start.
        filterCategories.addAll(ProductUtils.getAllCategories(Realm.getDefaultInstance()));

        searchView = findViewById(R.id.searchView);
        filterButton = findViewById(R.id.filterTv);
        suggestionsLayout = findViewById(R.id.suggestionsContainer);
        findViewById(R.id.backIv).setOnClickListener(new ButtonClickListener(this, 3));
        filterButton.setOnClickListener(new MultiActionClickListener3(this, 3));
        filterButton.setVisibility(View.GONE);
        searchView.setOnQueryTextListener(new IntegrationSearchListener(this));
        searchView.setIconified(false);

        // After a recreation the fragment manager restores both fragments, so they are only added
        // on first creation.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("from", "SEARCH");
            arguments.putString("categoryId", categoryId);
            BaseFragment fragment = ShopUtils.createFragment("category", true, this, arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .replace(R.id.suggestionsContainer, new SearchRecentAndPopularFragments())
                    .commit();
        }
        String scanText = intent.getStringExtra("scan_result");
        if (!TextUtils.isEmpty(scanText)) {
            // A scanned code is searched at once, and the suggestions are never shown.
            setQuery(scanText);
            search();
        } else {
            showSuggestions();
        }
    }

    public void showSuggestions() {
        suggestionsVisible = true;
        suggestionsLayout.setVisibility(View.VISIBLE);
    }

    public void setQuery(String text) {
        query = text;
        // The view's text is only replaced when it differs, and false keeps it from submitting.
        if (!text.contentEquals(searchView.getQuery())) {
            searchView.setQuery(text, false);
        }
    }

    /**
     * Searches for the query from its first page: the suggestions go away and the list loads
     * again.
     */
    public void search() {
        // Page and suggestion state are reset before the event is posted, so the reload starts at
        // page 0.
        page = 0;
        suggestionsVisible = false;
        suggestionsLayout.setVisibility(View.GONE);
        searchView.clearFocus();
        // The query is saved for the recent searches before the reload starts.
        SearchRecentAndPopularFragments.saveSearch(query);
        EventBus.getDefault().post(new RefreshListEvent());
    }

    /**
     * One page of results. With a search service the page number is sent (one-based), otherwise
     * the shop is asked with the cursor of the last product.
     */
    @Override
    public void searchProducts(int page, String pageCursor, ProductOptions sortKey, ProductListListener callback) {
        this.page = page;
        if (sortKey != null) {
            selectedSortKey = sortKey;
        }
        // An empty query answers with an empty list and no next page, without sending any request.
        if (TextUtils.isEmpty(query)) {
            callback.onVariantsSelected(new ArrayList<>(), null, 0, false, null, 0);
            return;
        }
        VariantSelectionListener listener = (list, label, count, more, filters, total) -> {
            // This is the requested page, not the field. Page 0 replaces the kept products and
            // later pages add to them, so pages of 20 leave 20, then 40 products.
            if (page == 0) {
                products.clear();
            }
            if (list != null) {
                products.addAll(list);
            }
            callback.onVariantsSelected(list, label, count, more, filters, total);
        };
        if (FeatureFlags.isSearchIntegrationEnabled()) {
            // With the raw-id flag the category id goes out unchanged; otherwise it is first
            // turned into a collection id.
            String collection = FeatureFlags.isRawCategoryIdEnabled() ? categoryId : ShopUtils.getCollectionId(categoryId);
            // Example: page 0 goes out as page 1, with the selected filters and this call's sort
            // key, which may be null.
            String url = SearchApi.buildAutocompleteUrl(query, collection, FilterUtils.toSearchFilters(selectedFilterList), page + 1, sortKey);
            SearchApi.sendRequest(url, new SearchResultCallback(this, query, listener));
        } else {
            // The shop is paged by cursor instead, so no page number is sent.
            StartupManager.searchByTitleAndTags(this, query, categoryId, null, pageCursor, sortKey,
                    new SearchResultsForwarder(this, query, listener), null, FilterUtils.toRequestFilters(selectedFilterList));
        }
    }

    /**
     * A search service answered: its filters are kept for the filter screen.
     */
    public void updateFilters() {
        responseObject = searchResponse;
        // The total comes from the answer's paging, read against the current page.
        totalSearchCount = FilterUtils.parsePaging(searchResponse, page).total;
        // This field is static, so every instance of the screen shares the count.
        filterCount = FilterParser.fromJson(searchResponse).size();
        filterButton.setVisibility(filterCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The shop answered: its filters are kept for the filter screen, and the price range is
     * worked out again when the filter screen opens.
     */
    public void onFiltersLoaded() {
        allShopifyFilterList = filterList;
        calculateMaxValue = Boolean.TRUE;
        // Here the total is just the number of products loaded so far, not a count reported by the
        // shop.
        totalSearchCount = products.size();
        filterButton.setVisibility(filterList != null && !filterList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer with data, under the filter screen's request code, counts; anything
        // else keeps the current filters.
        if (requestCode != 100 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The list is cleared first, so an answer without a filter list removes every filter.
        selectedFilterList.clear();
        if (data.getSerializableExtra("selectedFilterList") != null) {
            selectedFilterList.addAll((ArrayList<FilterItem>) data.getSerializableExtra("selectedFilterList"));
        }
        // The category only changes when the answer names one, and the suggestions follow it.
        if (data.hasExtra("categoryId")) {
            categoryId = data.getStringExtra("categoryId");
            collectionUrl = categoryId;
        }
        page = 0;
        EventBus.getDefault().post(new RefreshListEvent());
    }

    @Override
    public void onBackPressed() {
        // Back first closes the suggestions over a result list.
        if (suggestionsVisible && !products.isEmpty()) {
            suggestionsVisible = false;
            suggestionsLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
