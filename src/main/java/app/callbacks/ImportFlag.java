/*
 * Scroll listener for paging the blog list. On each downward scroll it checks whether the last
 * visible row has reached the last loaded article, and if so it asks the fragment for the next
 * page.
 */
package app.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

/**
 * Loads the blog's next page of articles when the list is scrolled to its last row.
 */
public final class ImportFlag extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public ImportFlag(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Upward or zero scrolls (dy <= 0), a load already under way, and the lack of a further
        // page all return here, before the layout manager is read.
        if (dy <= 0 || fragment.isLoading || !fragment.hasNextPage) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 20 articles the trigger is a last visible position of 19 or more; a null layout
        // manager skips the check.
        if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= fragment.articles.size() - 1) {
            // Each result adds one more of these listeners, so only the first one to see the end
            // starts the request; the others find isLoading set.
            fragment.loadArticles();
        }
    }
}
