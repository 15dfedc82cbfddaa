/*
 * Asks for the next page of a type-1 collections list when the user scrolls down to the end, and
 * uses the visibility of the fragment's loading layout to avoid sending the same request twice.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType1ScrollListener extends RecyclerView.OnScrollListener {

    public final AllCollectionType1Fragment fragment;
    public AllCollectionType1ScrollListener(AllCollectionType1Fragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // This logic handles pagination (loading more items)
        if (dy > 0) {
            // While the loading layout is visible a request is in flight, so further scroll events
            // are ignored until the load runnable hides it again.
            if (fragment.loadingLayout.getVisibility() == View.GONE) {
                fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
                fragment.firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                AllCollectionsType1Adapter adapter = (AllCollectionsType1Adapter) recyclerView.getAdapter();
                // Example: 5 visible children starting at position 15 of 20 items gives 5 + 15 >=
                // 20, so a page is requested unless the adapter marks the last page as loaded.
                if (fragment.visibleItemCount + fragment.firstVisibleItem >= fragment.totalItemCount && !adapter.lastPageLoaded) {
                    fragment.loadingLayout.setVisibility(View.VISIBLE);
                    fragment.loadMore(adapter);
                }
            }
        }
    }
}
