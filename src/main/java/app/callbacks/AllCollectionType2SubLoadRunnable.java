/*
 * Completes a type-2 sub-collection load on the main thread, the same way the type-1 runnable
 * does. It hides the loading layout, and it hides the skeleton placeholder only while the fragment
 * is on page 0. Only when the result flag is true does it store the converted items and refresh
 * the adapter with the fragment's collections, category and page.
 */
package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import analytics.ProductUtils;
import m1.RecyclerSkeletonScreen;
import m1.SkeletonScreen;

public final class AllCollectionType2SubLoadRunnable  implements Runnable {
    public final AllCollectionType2SubFragment fragment;
    public final boolean hasMore;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;
    public AllCollectionType2SubLoadRunnable(AllCollectionType2SubFragment fragment, boolean hasMore, List items, AllCollectionsType2SubAdapter adapter) { this.fragment = fragment; this.hasMore = hasMore; this.items = items; this.adapter = adapter; }

    @Override public final void run() {
        RelativeLayout loadingLayout = fragment.loadingLayout;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (fragment.page == 0) {
            SkeletonScreen placeholder = fragment.placeholder;
            if (placeholder != null) {
                ((RecyclerSkeletonScreen) placeholder).hide();
            }
        }
        // On a false flag the adapter is left untouched, so the list keeps showing what it already
        // had.
        if (hasMore) {
            ProductUtils.saveList(com.google.gson.internal.o_2.a(items));
            adapter.update(fragment.collections, fragment.category, fragment.page);
        }
    }
}
