/*
 * Resets paging to the first page for the active search source before reloading, so results in the
 * new order start from the top. The sort views close right after the request call.
 */
package t9;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

import analytics.SortSelectListener;
import model.FeatureFlags;
import model.ProductOptions;

/**
 * The sort list of a filtered theme 5 product list: a picked sort asks for the filtered products
 * again in that order.
 */
public final class SortSelectHandler implements SortSelectListener {
    public final Theme5CategoryFragment fragment;

    public SortSelectHandler(Theme5CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(ProductOptions selectedSortKey) {
        // Stored on the fragment first, so later page loads keep this order.
        fragment.sortKey = selectedSortKey;
        // The search services count pages from 1, the search app from 0.
        fragment.page = FeatureFlags.isSearchAppActive() ? 0 : 1;
        fragment.requestFilteredProducts(fragment.getProgressBar(), true, selectedSortKey, fragment.getQuickSortListener());
        fragment.hideSortViews();
    }
}
