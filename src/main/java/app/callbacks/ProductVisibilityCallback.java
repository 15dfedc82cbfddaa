/*
 * Runs after a yes/no check for the list fragment. On success it hides the progress view and looks
 * up the fragment's category in the default Realm instance. If the category is found, it builds a
 * search URL and sends it, with a ListLoadCallback to apply the response. A failed check sends
 * nothing and leaves the view untouched; a missing category leaves the view hidden.
 */
package app.callbacks;

import android.view.View;

import analytics.BooleanResultListener;
import analytics.ProductUtils;

import app.shopify.SearchApi;

import com.belrito.base.fragment.BaseListFragment;

import model.Category;

import java.util.Objects;

public final class ProductVisibilityCallback implements BooleanResultListener {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean showRetry;

    @Override
    public final void onResult2(boolean success) {
        BaseListFragment fragment = this.fragment;
        View view = this.view;
        boolean showRetry = this.showRetry;
        String tag = BaseListFragment.TAG;
        Objects.requireNonNull(fragment);
        if (success) {
            view.setVisibility(View.GONE);
            Category category = analytics.LocalDataStore.findCategoryById(io.realm.Realm.getDefaultInstance(), fragment.categoryId);
            if (category != null) {
                // Request uses the fragment's current sort, page number and page size.
                // The collection goes by its number, as the services take it (a stored category
                // has no handle).
                String searchUrl = SearchApi.buildSearchUrl(analytics.ShopUtils.getCollectionId(category.getCategoryId()), fragment.sortBy, fragment.pageNumber, fragment.pageLimit);
                // The view is shown again only once a request is sent, so it acts as the progress
                // indicator for that request.
                view.setVisibility(View.VISIBLE);
                SearchApi.sendRequest(searchUrl, new ListLoadCallback(fragment, view, showRetry));
            }
        }
    }

    public ProductVisibilityCallback(BaseListFragment fragment, View view, boolean showRetry) {
        this.fragment = fragment;
        this.view = view;
        this.showRetry = showRetry;
    }
}
