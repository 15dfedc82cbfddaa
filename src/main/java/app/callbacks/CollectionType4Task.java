/*
 * Applies the result of a type-4 collections load on the UI thread. It first hides the loading
 * layout and, for the first page, the skeleton screen. On success it saves the items and refreshes
 * the adapter from the fragment's collections, collection ids and current page.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;

import analytics.ProductUtils;
import m1.SkeletonScreen;
import m1.RecyclerSkeletonScreen;

public final class CollectionType4Task implements Runnable {
    public final AllCollectionType4Fragment fragment;
    public final boolean success;
    public final List items;
    public final AllCollectionsType4Adapter adapter;

    public CollectionType4Task(AllCollectionType4Fragment fragment, boolean success, List items, AllCollectionsType4Adapter adapter) {
        this.fragment = fragment;
        this.success = success;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType4Fragment fragment = this.fragment;
        boolean success = this.success;
        List items = this.items;
        AllCollectionsType4Adapter adapter = this.adapter;
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        // Only page 0 shows the skeleton; later pages leave the indicator alone.
        if (fragment.page == 0) {
            SkeletonScreen callback = fragment.loadingIndicator;
            // The indicator is cast to RecyclerSkeletonScreen, so any other SkeletonScreen type
            // would throw ClassCastException.
            if (callback != null) {
                ((RecyclerSkeletonScreen) callback).hide();
            }
        }
        if (success) {
            // On failure nothing is saved and the adapter keeps its current data, although the
            // loading indicators are hidden either way.
            ProductUtils.saveList(com.google.gson.internal.o_2.a(items));
            adapter.setData(fragment.collections, fragment.collectionIds, fragment.page);
        }
    }
}
