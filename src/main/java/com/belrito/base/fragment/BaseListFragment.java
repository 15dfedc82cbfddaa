/*
 * Shared base for product lists. It builds the sort choices for search, all-products and
 * collection lists, labels the filter button, and takes the filter screen's answer. After that
 * answer it resets paging and reloads the list. The reload goes through the search service when
 * filters are picked and that integration is on, and through ListEventPoster otherwise. Fields
 * such as page, sortBy and selectedFilterList are shared with callbacks like
 * ProductVisibilityCallback, which receive this fragment.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.view.BelritoTextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import analytics.QuickSortListener;
import app.callbacks.ListEventPoster;
import app.callbacks.ProductVisibilityCallback;
import app.callbacks2.FilterNavigationClickListener;
import filters.FilterItem;
import filters.FilterUtils;
import filters.SearchFilter;
import model.FeatureFlags;
import model.Product;
import model.ProductOptions;
import storefront.ShopifyModels;

/**
 * Product lists: the list and its adapter, the sort choices, paging, and the filters picked on
 * the filter screen (request code 100).
 */
public class BaseListFragment extends BaseFragment {

    public static final String TAG = "BaseListFragment";
    /**
     * This must match the request code the filter screen was started with, or onActivityResult
     * ignores its answer.
     */
    public static final int FILTER_REQUEST_CODE = 100;
    // How product images are framed in lists ("SQUARE", ...), read once for all lists.
    public static String imageRatio;

    public String menuId;
    public String categoryId;
    public String categoryName;
    public RecyclerView recyclerView;
    public BaseListAdapter adapter;
    public ArrayList<Product> items;

    // Sorting: the chosen sort, and the adapter of the sort list the subclass shows.
    public ProductOptions sortKey;
    public RecyclerView.Adapter sortAdapter;

    // Paging of the shop's own lists: page number or cursor of the next page.
    public int page;
    /**
     * Cleared together with page when the filters change, so the next load starts from the first
     * page.
     */
    public String pageCursor;

    // Paging and answer of the search service (Searchspring, Boost, Searchanise).
    public JSONObject searchResponse;
    public JSONObject responseObject;
    public Boolean hasNextPage;
    /**
     * Starts at 1 while page starts at 0; requestFilteredProducts copies page into it.
     */
    public int pageNumber = 1;
    public String nextPage;
    // The filters and the sort the search service request is built with.
    public ArrayList<SearchFilter> sortBy;
    public ProductOptions pageLimit;

    // Filters: those the shop offers for the list, and those picked on the filter screen.
    public List<ShopifyModels.FilterItem> filterList;
    /**
     * An untyped list, as it comes back serialized from the filter screen. Null or empty means no
     * filter is picked.
     */
    public ArrayList selectedFilterList;
    // The picked filters as the shop's product requests take them.
    public ArrayList<FilterItem> filters;
    public ProductOptions selectedSortKey;
    public boolean needsMaxValue = true;
    public Float maxValue;
    public BelritoTextView filterTextView;

    /**
     * Product images keep their proportions inside the cell when the shop insets them, and fill
     * the cell otherwise.
     */
    public static void setupImageView(ImageView imageView) {
        // Decided from FeatureFlags on each call, so a change in the flag applies to views set up
        // afterwards.
        imageView.setScaleType(FeatureFlags.isImageInsetEnabled() ? ImageView.ScaleType.FIT_CENTER
                : ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * True while filters from the filter screen are applied through the search service, which
     * then answers the list's requests.
     */
    public boolean fromTypeIsSet() {
        // Both conditions must hold, so picked filters alone do not switch the list to the search
        // service.
        return selectedFilterList != null && !selectedFilterList.isEmpty()
                && FeatureFlags.isFilterIntegrationEnabled();
    }

    /**
     * The sort choices of a list: product sort keys for all products, search sort keys for a
     * search and collection sort keys for a category. The first entry is the list's default.
     */
    public ArrayList<ProductOptions> getSortList(boolean allProducts, boolean search) {
        ArrayList<ProductOptions> sortList = new ArrayList<>();
        // search wins over allProducts when both are true.
        if (search) {
            // Search offers only relevance and the two price orders, with no newest or title
            // order.
            sortList.add(sortOption(R.string.sort_relevance, ShopifyModels.SearchSortKeys.RELEVANCE, false));
            sortList.add(sortOption(R.string.sort_price_low_high, ShopifyModels.SearchSortKeys.PRICE, false));
            sortList.add(sortOption(R.string.sort_price_high_low, ShopifyModels.SearchSortKeys.PRICE, true));
        } else if (allProducts) {
            sortList.add(sortOption(R.string.sort_best_selling, ShopifyModels.ProductSortKeys.BEST_SELLING, false));
            sortList.add(sortOption(R.string.sort_price_low_high, ShopifyModels.ProductSortKeys.PRICE, false));
            // Uses the same key as the line before; reverse alone turns low-to-high into
            // high-to-low.
            sortList.add(sortOption(R.string.sort_price_high_low, ShopifyModels.ProductSortKeys.PRICE, true));
            sortList.add(sortOption(R.string.sort_newest, ShopifyModels.ProductSortKeys.CREATED_AT, true));
            sortList.add(sortOption(R.string.sort_title_a_z, ShopifyModels.ProductSortKeys.TITLE, false));
            sortList.add(sortOption(R.string.sort_title_z_a, ShopifyModels.ProductSortKeys.TITLE, true));
        } else {
            // For a category, the first and default choice is the collection's own order.
            sortList.add(sortOption(R.string.sort_featured, ShopifyModels.CollectionSortKeys.COLLECTION_DEFAULT, false));
            sortList.add(sortOption(R.string.sort_price_low_high, ShopifyModels.CollectionSortKeys.PRICE, false));
            sortList.add(sortOption(R.string.sort_price_high_low, ShopifyModels.CollectionSortKeys.PRICE, true));
            sortList.add(sortOption(R.string.sort_newest, ShopifyModels.CollectionSortKeys.CREATED, true));
            sortList.add(sortOption(R.string.sort_best_selling, ShopifyModels.CollectionSortKeys.BEST_SELLING, false));
            sortList.add(sortOption(R.string.sort_title_a_z, ShopifyModels.CollectionSortKeys.TITLE, false));
        }
        return sortList;
    }

    private ProductOptions sortOption(int title, Object key, boolean reverse) {
        ProductOptions option = new ProductOptions();
        // Needs a context, so the fragment must be attached or have been attached before.
        option.i = getFragmentContext().getString(title);
        option.sortKey = key;
        option.reverse = reverse;
        option.setPaged(true);
        return option;
    }

    /**
     * The filter button reads "Filter", with the number of picked filters when there are any,
     * and opens the filter screen.
     */
    public void setFilterText(BelritoTextView filterView) {
        // Null when the list shows no filter button.
        if (filterView == null) {
            return;
        }
        String text = getFragmentContext().getString(R.string.category_button_title_filter);
        if (selectedFilterList != null && !selectedFilterList.isEmpty()) {
            // With three picked filters, the label is the filter title followed by " (3)"; with
            // none it stays the plain title.
            text = text + " (" + selectedFilterList.size() + ")";
        }
        filterView.setText(text);
        // Set again on each call, and the new listener replaces the old one.
        filterView.setOnClickListener(new FilterNavigationClickListener(this, 2));
    }

    /**
     * Asks the search service for the list with the picked filters and the given sort, from the
     * current page; clearList empties the list first. The progress view shows while it loads.
     */
    public void requestFilteredProducts(View progressView, boolean clearList, ProductOptions sort,
                                        QuickSortListener quickSortListener) {
        // Both fields take the same choice: pageLimit for the search request, and selectedSortKey
        // so that later loads keep it.
        pageLimit = sort;
        selectedSortKey = sort;
        // The search service pages from the list's current page.
        pageNumber = page;
        sortBy = FilterUtils.toSearchFilters(selectedFilterList);
        progressView.setVisibility(View.VISIBLE);
        // The callback receives this fragment, the progress view and clearList, and is run at once
        // with true.
        new ProductVisibilityCallback(this, progressView, clearList).onResult2(true);
    }

    /**
     * The filter screen answers with the picked filters and sort, and the shop's filters it
     * offered; the list then loads again with them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers to other requests, cancelled screens and answers without data leave the list as
        // it is.
        if (requestCode != FILTER_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // May be null when the extra is missing; fromTypeIsSet and setFilterText both treat null
        // as no filters.
        selectedFilterList = (ArrayList) data.getSerializableExtra("selectedFilterList");
        filters = FilterUtils.toRequestFilters(selectedFilterList);
        // If the extra is missing or of another type, the current sort is kept.
        if (data.getSerializableExtra("selectedSortKey") instanceof ProductOptions) {
            selectedSortKey = (ProductOptions) data.getSerializableExtra("selectedSortKey");
            sortKey = selectedSortKey;
        }
        // The offered filters are replaced only when the screen sent them.
        if (data.getSerializableExtra("allShopifyFilterList") != null) {
            filterList = (List<ShopifyModels.FilterItem>) data.getSerializableExtra("allShopifyFilterList");
        }
        setFilterText(filterTextView);
        // New filters change the result set, so paging starts again from the first page and no old
        // cursor is reused.
        page = 0;
        pageCursor = null;
        if (fromTypeIsSet()) {
            // With a search service on, the service answers the list with the picked filters.
            requestFilteredProducts(getView().findViewById(R.id.progressBar), true, sortKey, null);
        } else {
            // Without the search service, the shared ListEventPoster is run so the list loads
            // again through the shop's own requests.
            ListEventPoster.instance.run();
        }
    }
}
