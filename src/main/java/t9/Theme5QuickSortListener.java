/*
 * Serves both as the bar's click listener and as the QuickSortListener the fragment passes to its
 * filtered requests. onClick maps the tapped view to a sort list entry and calls refresh, which
 * redraws the sort list and reloads.
 */
package t9;

import android.view.View;

import com.belrito.base.view.ShopneyQuickSortView;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import analytics.QuickSortListener;
import model.FeatureFlags;
import model.ProductOptions;

/**
 * The quick sort bar of the theme 5 product list: a tapped option sorts the list by its key.
 */
public final class Theme5QuickSortListener implements QuickSortListener, View.OnClickListener {
    public final Theme5CategoryFragment fragment;

    public Theme5QuickSortListener(Theme5CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The bar shows the sort list's entries 0, 3 and 1 as its first, second and third options;
     * the tapped one becomes the list's sort.
     */
    @Override
    public void onClick(View option) {
        ShopneyQuickSortView view = fragment.getQuickSortView();
        // Any view other than the first two falls to entry 1; for example, tapping the third
        // option picks sortList.get(1).
        int index = option == view.firstOptionView ? 0 : option == view.secondOptionView ? 3 : 1;
        // The sort list must hold at least four entries, since the second option reads index 3.
        fragment.sortKey = (ProductOptions) view.sortList.get(index);
        refresh(true);
    }

    /**
     * The list's sort is now the fragment's sortKey: the sort list shows it, and with reload the
     * products load again from the first page in that order.
     */
    public void refresh(boolean reload) {
        if (fragment.sortAdapter != null) {
            fragment.sortAdapter.notifyDataSetChanged();
        }
        // Without reload only the sort list is redrawn, and no products are requested.
        if (!reload) {
            return;
        }
        // The search services count pages from 1, the search app from 0.
        if (fragment.fromTypeIsSet()) {
            fragment.page = FeatureFlags.isSearchAppActive() ? 0 : 1;
            fragment.requestFilteredProducts(fragment.getProgressBar(), true, fragment.sortKey, this);
        } else {
            // Lists without a filter source go through resetAndReload instead of the page reset
            // above.
            fragment.resetAndReload();
        }
    }
}
