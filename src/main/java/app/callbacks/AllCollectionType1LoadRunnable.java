/*
 * Runs on the main thread after a type-1 collection load finishes. It tidies the fragment's
 * loading UI and, when the result flag is true, stores the converted items and refreshes the
 * adapter with the fragment's current collections, category and page.
 */
package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;

import analytics.ProductUtils;
import m1.RecyclerSkeletonScreen;
import m1.SkeletonScreen;

public final class AllCollectionType1LoadRunnable implements Runnable {
    public final AllCollectionType1Fragment fragment;
    public final boolean hasMore;
    public final List items;
    public final AllCollectionsType1Adapter adapter;
    public AllCollectionType1LoadRunnable(AllCollectionType1Fragment fragment, boolean hasMore, List items, AllCollectionsType1Adapter adapter) { this.fragment = fragment; this.hasMore = hasMore; this.items = items; this.adapter = adapter; }

    @Override public final void run() {
        RelativeLayout loadingLayout = fragment.loadingLayout;
        if (loadingLayout != null) {
            // Hiding the loading layout is what lets the scroll listener ask for the next page
            // again, because it only pages while this layout is GONE.
            loadingLayout.setVisibility(View.GONE);
        }
        // The skeleton placeholder only covers the first page, so results for page 1 or later
        // leave it alone.
        if (fragment.page == 0) {
            SkeletonScreen placeholder = fragment.placeholder;
            if (placeholder != null) {
                ((RecyclerSkeletonScreen) placeholder).hide();
            }
        }
        if (hasMore) {
            ProductUtils.saveList(com.google.gson.internal.o_2.a(items));
            adapter.update(fragment.collections, fragment.category, fragment.page);
        }
    }
}
