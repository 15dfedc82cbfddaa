/*
 * Lets the customer build a set of filter values for a product list or a search, and returns that
 * set. onCreate reads the starting choice, sort and collection from the intent, then builds the
 * filters from a stored search-service JSON or from the shop's filter list. The adapter lists
 * them, after a collections row when showCategories is set. Tapping a filter opens a fragment
 * picked by type and id; the fragments edit selectedFilters and set the changed flags. When the
 * back stack empties, onFilterScreenClosed reloads through loadFilters if any flag is set, and
 * returnChoice packs the result.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics.BooleanResultListener;
import analytics.VariantSelectionListener;
import app.callbacks2.FilterLoadRunnable;
import app.callbacks2.FilterResultCallback;
import app.callbacks2.NavigationClickListener2;
import app.models.FilterItem;
import app.shopify.SearchApi;
import app.shopify.StartupManager;
import filter.FilterParser;
import filters.Filter;
import filters.FilterUtils;
import filters.FilterValue;
import model.FeatureFlags;
import storefront.ShopifyModels;

/**
 * Filters of a product list or a search. The list shows each filter with what is chosen in it;
 * a filter opens its own screen (list, price range, vendor, colour, rating, hierarchy, or the
 * collections of a search). After a change the filters are asked again for the new choice, so
 * their values and counts follow it. Apply returns the choice ("selectedFilterList", and
 * "categoryId" when a collection was chosen).
 */
public class CommonFiltersActivity extends BelritoBaseActivity {

    // The filters shown, read from the shop's filters or from a search service answer (filterJson).
    public ArrayList<Filter> filters = new ArrayList<>();
    /**
     * Non-null exactly when the search-service answer was parsed; loadFilters uses it to choose
     * between the service and the shop.
     */
    public JSONObject filterJson;
    // What the last product request returned with the filters (FilterLoadRunnable): its products,
    // its filters as the shop sent them, the number of products and whether more follow.
    public List languages;
    public List items;
    public int count;
    public Boolean enabled;
    public String query;
    public String categoryId;
    public String categoryName;
    /**
     * Taken only when the extra really is a Float; any other type leaves it null.
     */
    public Float maxValue;
    // The list's sort, handed back unchanged.
    public Serializable selectedSortKey;
    // The chosen values. The range screen calls them appliedFilters and the hierarchy screen
    // activeFilters; all three are this one list.
    public ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    /**
     * Because all three names share one object, selectedFilters must only be mutated, never
     * reassigned; otherwise the screens would hold different lists.
     */
    public ArrayList<FilterItem> appliedFilters = selectedFilters;
    public ArrayList<FilterItem> activeFilters = selectedFilters;
    // The values a hierarchy filter is opened at, from the top down.
    public ArrayList<String> selectedValues = new ArrayList<>();
    /**
     * The filter a screen is currently editing, set by setFilter and applyFilter.
     */
    public Filter currentFilter;
    // Set by the filter screens when they change the choice.
    public boolean filtersChanged;
    /**
     * onFilterScreenClosed treats all four flags alike and clears them together.
     */
    public boolean filtersApplied;
    public boolean categoriesChanged;
    public boolean rangeChanged;
    /**
     * When true, the adapter adds one leading row for the collections.
     */
    public boolean showCategories;

    public RecyclerView recyclerView;
    public View progressBar;
    public FilterListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        categoryName = intent.getStringExtra("categoryName");
        query = intent.getStringExtra("query");
        selectedSortKey = intent.getSerializableExtra("selectedSortKey");
        showCategories = intent.getBooleanExtra("showCategories", false);
        if (intent.getSerializableExtra("maxValue") instanceof Float) {
            maxValue = (Float) intent.getSerializableExtra("maxValue");
        }
        if (intent.getSerializableExtra("selectedFilterList") != null) {
            // The incoming items are copied into the existing list rather than assigned, which
            // keeps the two aliases pointing at the same choice.
            selectedFilters.addAll((ArrayList<FilterItem>) intent.getSerializableExtra("selectedFilterList"));
        }
        // A search service answer handed over in the preferences wins over the shop's filters.
        String response = BelritoApplication.instance.preferences.getString("responseObject", null);
        // When the stored text fails to parse, filterJson is reset to null, so the shop's list
        // below is used instead.
        if (FeatureFlags.isFilterIntegrationEnabled() && response != null) {
            try {
                filterJson = new JSONObject(response);
                filters = FilterParser.fromJson(filterJson);
            } catch (Exception e) {
                filterJson = null;
            }
        }
        // With neither source present, filters stays empty and the list shows only the collections
        // row, if that row is enabled.
        if (filterJson == null && intent.getSerializableExtra("allShopifyFilterList") != null) {
            items = (List<ShopifyModels.FilterItem>) intent.getSerializableExtra("allShopifyFilterList");
            filters = FilterParser.fromList(items);
        }

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterListAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.backIv).setOnClickListener(new NavigationClickListener2(this, 1));
        findViewById(R.id.clearTv).setOnClickListener(v -> {
            // Clear empties both the choice and the hierarchy path, then asks again so that values
            // and counts match an empty choice.
            selectedFilters.clear();
            selectedValues.clear();
            reloadFilters();
        });
        findViewById(R.id.applyBtn).setOnClickListener(v -> returnChoice());
        // The listener fires on every back-stack change, but the list refreshes only when the last
        // filter screen is popped (count 0), not when moving between nested screens.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                onFilterScreenClosed();
            }
        });
    }

    /**
     * Back on the list: a changed choice asks for the filters again.
     */
    public void onFilterScreenClosed() {
        // Any set flag causes one reload. All flags are reset first, so a later close without
        // changes only rebinds the rows.
        if (filtersChanged || filtersApplied || categoriesChanged || rangeChanged) {
            filtersChanged = false;
            filtersApplied = false;
            categoriesChanged = false;
            rangeChanged = false;
            reloadFilters();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void reloadFilters() {
        // Rows are rebound at once so the new summaries show before the answer arrives. The result
        // value is ignored, so the progress bar is hidden on success and failure alike.
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        loadFilters(success -> runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }));
    }

    /**
     * Asks for the filters of the list with the current choice: from the search service when its
     * answer is shown, otherwise from the shop (a search when there is a query, else the
     * collection).
     */
    public void loadFilters(BooleanResultListener callback) {
        if (filterJson != null) {
            // Uses the raw id when that flag is on; otherwise the id converted by getCollectionId,
            // which is null when no category was given.
            String collection = FeatureFlags.isRawCategoryIdEnabled() ? categoryId : categoryIdForService();
            // A search's filters are asked with its words, as the search screen asked for its first page.
            String url = TextUtils.isEmpty(query) ? SearchApi.buildSearchUrl(collection, FilterUtils.toSearchFilters(selectedFilters), 0, null)
                    : SearchApi.buildAutocompleteUrl(query, collection, FilterUtils.toSearchFilters(selectedFilters), 1, null);
            // Without a query, the search URL with page 0 is used; with a query, the autocomplete
            // URL with page 1. Both carry the current choice converted by toSearchFilters.
            SearchApi.sendRequest(url, new FilterResultCallback(this, callback));
            return;
        }
        // On the shop path, products and filters reach FilterLoadRunnable on the UI thread, and a
        // null product count becomes 0.
        VariantSelectionListener listener = (products, label, productCount, hasNextPage, shopFilters, total) ->
                runOnUiThread(new FilterLoadRunnable(this, products, shopFilters, productCount != null ? productCount : 0, query, hasNextPage, callback));
        if (!TextUtils.isEmpty(query)) {
            StartupManager.searchByTitleAndTags(this, query, categoryId, null, null, null, listener, null,
                    FilterUtils.toRequestFilters(selectedFilters));
        } else if (!TextUtils.isEmpty(categoryId)) {
            StartupManager.loadFilteredProducts(this, null, analytics.ShopUtils.toCollectionGid(categoryId), listener, null, null,
                    FilterUtils.toRequestFilters(selectedFilters));
        } else {
            // With neither a query nor a collection there is nothing to ask for, so the callback
            // gets false immediately.
            callback.onResult2(false);
        }
    }

    public String categoryIdForService() {
        // Returns null for an empty or null id, so the service then gets no collection.
        return TextUtils.isEmpty(categoryId) ? null : analytics.ShopUtils.getCollectionId(categoryId);
    }

    /**
     * The key a filter's values are chosen under.
     */
    public static String keyOf(Filter filter) {
        // The first value's key stands for the whole filter. For example, a filter with id "i"
        // whose first value has key "k" uses "k"; with no values, or a null key, it uses "i".
        return !filter.values.isEmpty() && filter.values.get(0).key != null ? filter.values.get(0).key : filter.id;
    }

    public static FilterItem toItem(FilterValue value) {
        // The label becomes displayValue, which summaryOf shows in preference to value.
        FilterItem item = new FilterItem();
        item.name = value.name;
        item.key = value.key;
        item.value = value.value;
        item.displayValue = value.label;
        return item;
    }

    /**
     * The list screen is about to add its choice for this filter: its earlier choice goes.
     */
    public void setFilter(Filter filter) {
        currentFilter = filter;
        // Every item under this filter's key is removed, so what the screen adds next replaces the
        // old choice rather than piling onto it.
        removeFilterType(keyOf(filter));
    }

    /**
     * A range is set again from scratch: its earlier bounds go.
     */
    public void applyFilter(Filter filter) {
        currentFilter = filter;
        removeFilterType(keyOf(filter));
    }

    /**
     * Everything chosen in this filter goes, the opened path of a hierarchy too.
     */
    public void clearFilter(Filter filter) {
        for (FilterValue value : filter.values) {
            // removePath walks every level of children, so a path opened several levels deep is
            // removed completely from selectedValues.
            removePath(value);
        }
        removeFilterType(keyOf(filter));
        filtersChanged = true;
    }

    private void removePath(FilterValue value) {
        selectedValues.remove(value.value);
        for (FilterValue child : value.children) {
            removePath(child);
        }
    }

    public void removeFilterType(String filterType) {
        // The loop walks backwards so removing index i never shifts items not yet visited; a null
        // type removes nothing.
        for (int i = selectedFilters.size() - 1; i >= 0; i--) {
            if (filterType != null && filterType.equals(selectedFilters.get(i).key)) {
                selectedFilters.remove(i);
            }
        }
    }

    /**
     * A single value picked with a tap: it replaces the filter's choice and the list shows again.
     */
    public void onFilterSelected(FilterItem selectedFilter) {
        removeFilterType(selectedFilter.key);
        // After the removal, this item is the only one under its key.
        selectedFilters.add(selectedFilter);
        filtersChanged = true;
        // Going back pops the list screen. The resulting back-stack change runs
        // onFilterScreenClosed, which reloads because filtersChanged was just set.
        onBackPressed();
    }

    public void openFilter(Filter filter) {
        Fragment fragment;
        // The id is lowercased so "Price" and "price" both match; a null id becomes "" and matches
        // none of the words.
        String id = filter.id == null ? "" : filter.id.toLowerCase();
        boolean hierarchy = "HIERARCHY".equals(filter.type);
        for (FilterValue value : filter.values) {
            // Any value with children makes the filter a hierarchy, even when its type says
            // otherwise.
            hierarchy |= !value.children.isEmpty();
        }
        // The first match wins. A filter whose id contains "price" opens the range screen even if
        // it has children, and an id of "Brand" opens the vendor screen; only filters matching
        // none of the words reach the hierarchy or plain-list screens.
        if ("PRICE_RANGE".equals(filter.type) || id.contains("price")) {
            fragment = FilterRangeTypeFragment.newInstance(filter);
        } else if ("RATING".equals(filter.type) || id.contains("rating")) {
            fragment = FilterRatingTypeFragment.newInstance(filter);
        } else if (id.contains("vendor") || id.contains("brand")) {
            fragment = FilterVendorTypeFragment.newInstance(filter);
        } else if (id.contains("color") || id.contains("colour")) {
            fragment = FilterColorTypeFragment.newInstance(filter);
        } else if (hierarchy) {
            fragment = FilterHierarchyTypeFragment.newInstance(filter);
        } else {
            fragment = FilterListTypeFragment.newInstance(filter);
        }
        showFilterScreen(fragment);
    }

    public void showFilterScreen(Fragment fragment) {
        // The screen replaces the container's content and is added to the back stack, so back
        // returns to the list; popping the last one triggers the back-stack listener set in
        // onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.filterContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The chosen collection (a search's "collection" value), or the one the list was opened for.
     */
    public String chosenCategoryId() {
        // The first "collection" item wins; without one, the collection the list was opened with
        // is used.
        for (FilterItem item : selectedFilters) {
            if ("collection".equals(item.key)) {
                return item.value;
            }
        }
        return categoryId;
    }

    public void returnChoice() {
        Intent data = new Intent();
        ArrayList<FilterItem> choice = new ArrayList<>();
        for (FilterItem item : selectedFilters) {
            // Collection entries are left out of selectedFilterList and returned as categoryId
            // instead.
            if (!"collection".equals(item.key)) {
                choice.add(item);
            }
        }
        data.putExtra("selectedFilterList", choice);
        if (selectedSortKey != null) {
            data.putExtra("selectedSortKey", selectedSortKey);
        }
        if (items != null) {
            // The shop's filter list is handed back only when it was received in the intent.
            data.putExtra("allShopifyFilterList", (Serializable) items);
        }
        // categoryId is omitted when no collection was chosen and none was given.
        if (chosenCategoryId() != null) {
            data.putExtra("categoryId", chosenCategoryId());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * What is chosen in a filter, as shown under its title.
     */
    public String summaryOf(String key) {
        StringBuilder summary = new StringBuilder();
        for (FilterItem item : selectedFilters) {
            // Matching items are joined with commas: two items shown as "Red" and "Blue" give
            // "Red, Blue". A null key, or no match, gives "".
            if (key != null && key.equals(item.key)) {
                if (summary.length() > 0) {
                    summary.append(", ");
                }
                summary.append(item.displayValue != null ? item.displayValue : item.value);
            }
        }
        return summary.toString();
    }

    /**
     * The filters, and for a search the collections first.
     */
    public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterHolder> {

        public class FilterHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView summary;

            public FilterHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.filterTitleTv);
                summary = itemView.findViewById(R.id.filterSummaryTv);
            }
        }

        public int offset() {
            // An offset of 1 shifts the filters down one row: position 0 is the collections row
            // and position n shows filters[n - 1].
            return showCategories ? 1 : 0;
        }

        @NonNull
        @Override
        public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
            if (position < offset()) {
                holder.title.setText(R.string.filter_categories_title);
                holder.summary.setText(summaryOf("collection"));
                holder.itemView.setOnClickListener(v -> showFilterScreen(new FilterCategoriesFragment()));
                return;
            }
            Filter filter = filters.get(position - offset());
            holder.title.setText(filter.label);
            holder.summary.setText(summaryOf(keyOf(filter)));
            // The listener is set on every bind, so a recycled row opens the filter it currently
            // shows.
            holder.itemView.setOnClickListener(v -> openFilter(filter));
        }

        @Override
        public int getItemCount() {
            return filters.size() + offset();
        }
    }
}
