/*
 * Scroll listener bound to one fragment. Each downward scroll that reaches the bottom checks that
 * a next page exists and is not already loading. It then marks that page as loading and picks the
 * request by the list's source.
 */
package t9;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * Paging of the theme 5 product list: at the end of the list the next page is asked for, once
 * for each page.
 */
public final class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final Theme5CategoryFragment fragment;

    public CategoryScrollListener(Theme5CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a scroll down to the last row asks for more.
        if (dy <= 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        // A cursor (the shop's lists) or the search service's flag tells whether a next page
        // exists; loadingPage keeps a page from being asked for twice.
        boolean hasMore = fragment.pageCursor != null || Boolean.TRUE.equals(fragment.hasNextPage);
        // Example: on page 3 with loadingPage already 3, this returns early, so repeated scroll
        // events at the bottom send only one request.
        if (!hasMore || fragment.getLoadingPage() == fragment.page) {
            return;
        }
        fragment.setLoadingPage(fragment.page);
        // The first matching branch wins, so fromTypeIsSet is tested before the SEARCH check. A
        // null or empty categoryId falls through to requestAllProducts.
        if (fragment.fromTypeIsSet()) {
            fragment.requestFilteredProducts(fragment.getProgressBar(), false, fragment.sortKey, fragment.getQuickSortListener());
        } else if ("SEARCH".equals(fragment.getFromType())) {
            fragment.searchProducts();
        } else if (fragment.categoryId == null || fragment.categoryId.isEmpty()) {
            fragment.requestAllProducts();
        } else {
            fragment.requestCategoryProducts();
        }
    }
}
