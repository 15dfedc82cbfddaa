/*
 * Applies the outcome of one product-page request to the category fragment on the main thread,
 * replacing the loading state with the list. The fragment and its adapter are the shared state:
 * this writes the paging fields that the next request reads (hasNextPage, pageCursor, page), the
 * filter list and the item list. A non-null products list marks a reply and a null one a failure;
 * everything after that block runs either way.
 */
package theme;

import android.view.View;

import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import java.util.List;

import m1.SkeletonScreen;
import model.Product;
import storefront.ShopifyModels;

/**
 * A page of products for the theme 5 product list, on the main thread: the placeholders and the
 * progress bar go away, the products join the list and the next page's cursor is kept. A failed
 * request (no list) adds nothing; the empty layout shows whenever the list has no products.
 */
public final class CategoryUpdateRunnable implements Runnable {
    public final Theme5CategoryFragment fragment;
    public final List<ShopifyModels.FilterItem> filters;
    public final List<Product> products;
    public final Boolean hasNextPage;
    public final String cursor;

    public CategoryUpdateRunnable(Theme5CategoryFragment fragment, List<ShopifyModels.FilterItem> filters,
                                  List<Product> products, Boolean hasNextPage, String cursor) {
        this.fragment = fragment;
        this.filters = filters;
        this.products = products;
        this.hasNextPage = hasNextPage;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        SkeletonScreen skeletonScreen = fragment.getSkeletonScreen();
        if (skeletonScreen != null) {
            // Hiding the placeholders puts the list's adapter back on the recycler view.
            skeletonScreen.hide();
            // Clearing the reference makes later pages skip this block, so the skeleton is hidden
            // only once.
            fragment.setSkeletonScreen(null);
        }
        fragment.getProgressBar().setVisibility(View.GONE);
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) fragment.adapter;
        if (products != null) {
            if (filters != null) {
                // A reply without filters keeps those of an earlier page instead of clearing them.
                fragment.filterList = filters;
            }
            fragment.hasNextPage = hasNextPage;
            // The cursor of the last product asks for the page after it; without a next page
            // there is none, which stops the paging.
            fragment.pageCursor = Boolean.TRUE.equals(hasNextPage) ? cursor : null;
            // The page number moves only when a list came back, even an empty one, so a failed
            // request leaves it as it was.
            fragment.page++;
            adapter.addItems(products);
        }
        // The fragment is pointed at the adapter's list whether or not this page added anything.
        fragment.items = adapter.items;
        // Counts every item the adapter holds, so an empty or failed later page still hides the
        // empty layout once earlier pages brought products; only a list with nothing in it at all
        // shows that layout.
        if (adapter.getItemCount() > 0) {
            fragment.getNoProductLayout().setVisibility(View.GONE);
            // The sort and search bar is shown once there are products to sort.
            if (fragment.getRootLayout() != null) {
                fragment.getRootLayout().setVisibility(View.VISIBLE);
            }
        } else {
            fragment.getNoProductLayout().setVisibility(View.VISIBLE);
        }
    }
}
