/*
 * Applies a product search response on the UI thread. It hides the progress view, stores the
 * response JSON on the fragment, optionally clears the list and scrolls to the top, and parses the
 * products into the adapter. It then works out whether another page exists and which page the next
 * scroll asks for. The paging follows either the cursor scheme or the page-number scheme, as the
 * feature flags choose.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import model.FeatureFlags;
import model.Product;
import filters.FilterUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public final class ListLoadRunnable implements Runnable {
    public final ListLoadCallback callback;
    public final View view;
    public final boolean success;
    public final Object[] results;
    public final boolean clearList;

    @Override
    public final void run() {
        ListLoadCallback callback = this.callback;
        View view = this.view;
        boolean success = this.success;
        Object[] results = this.results;
        boolean clearList = this.clearList;
        Objects.requireNonNull(callback);
        try {
            view.setVisibility(View.GONE);
            if (success) {
                BaseListFragment fragment = callback.fragment;
                boolean fallback = false;
                // results[0] must be the response JSONObject; every later step reads it back from
                // the fragment field.
                fragment.searchResponse = (JSONObject) results[0];
                if (clearList) {
                    ((Theme5ItemListAdapter) fragment.adapter).clearItems();
                    callback.fragment.recyclerView.scrollToPosition(0);
                }
                BaseListFragment listFragment = callback.fragment;
                BaseListAdapter adapter = listFragment.adapter;
                ArrayList<Product> list = FilterUtils.parseProducts(listFragment.searchResponse);
                ((Theme5ItemListAdapter) adapter).addItems(list);
                if (FeatureFlags.usesCursorPaging()) {
                    BaseListFragment fragmentState = callback.fragment;
                    // In cursor mode, a next page exists only when the products parse to a
                    // non-null list and the response reports another page; otherwise the flag
                    // stays false.
                    fragmentState.hasNextPage = FilterUtils.parseProducts(fragmentState.searchResponse) != null && FilterUtils.hasNextPage(callback.fragment.searchResponse) ? true : fallback;
                } else {
                    BaseListFragment fragmentState = callback.fragment;
                    // The page counts from 0 here; the list's page 0 and 1 are both its first.
                    FilterUtils.Paging result = FilterUtils.parsePaging(fragmentState.searchResponse, Math.max(fragmentState.pageNumber - 1, 0));
                    callback.fragment.hasNextPage = result.hasNext;
                }
                // The answer is kept for the filter screen, and the next scroll asks for the page
                // after this one (Searchanise counts the list's pages from 0, the others from 1,
                // where 0 also gives the first).
                fragment.responseObject = fragment.searchResponse;
                // Example: pageNumber 0 with a 1-based service gives max(0, 1) + 1 = 2, and
                // pageNumber 3 gives 4.
                fragment.page = Math.max(fragment.pageNumber, FeatureFlags.isSearchaniseActive() ? 0 : 1) + 1;
            }
        } catch (Exception e) {}
    }

    public ListLoadRunnable(ListLoadCallback callback, View view, boolean success, Object[] results, boolean clearList) {
        this.callback = callback;
        this.view = view;
        this.success = success;
        this.results = results;
        this.clearList = clearList;
    }
}
