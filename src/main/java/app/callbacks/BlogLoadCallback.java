/*
 * Applies the result of loading a page of blog articles to the owning fragment. It records the
 * next-page cursor and the more-pages flag, then shows the empty view when the page is empty, or
 * appends the articles to the fragment's list and refreshes the adapter. Whatever the outcome, it
 * adds a new scroll listener to the recycler view and clears the loading flag, so the next page
 * can be requested.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonBlogFragment;

import app.shopify.ResultCallback;

import io.realm.RealmList;

import java.util.Objects;

public final class BlogLoadCallback implements ResultCallback {
    public final CommonBlogFragment fragment;

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonBlogFragment fragment = this.fragment;
        int viewType = CommonBlogFragment.VIEW_TYPE;
        Objects.requireNonNull(fragment);
        new RealmList<>();
        // args: [0] loaded articles, [1] next page cursor, [2] whether more pages exist
        if (success && args != null && args.length > 0) {
            RealmList realmList = (RealmList) args[0];
            if (args[1] != null) {
                fragment.nextCursor = (String) args[1];
            }
            if (args[2] != null) {
                fragment.hasNextPage = (Boolean) args[2];
            }
            // A page with no articles shows the empty view and leaves the article list and the
            // adapter as they were.
            if (realmList.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                RealmList newItems = (RealmList) args[0];
                CommonBlogFragment.BlogAdapter adapter = fragment.adapter;
                // The adapter reads its articles from its outer fragment, so appending here grows
                // the list that it displays.
                adapter.outer.articles.addAll(newItems);
                CommonBlogFragment blogFragment = adapter.outer;
                if (blogFragment.isFirstPage) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Example: with 15 articles after appending 5 new ones, the insertion starts
                    // at 15 - 5 = 10 and covers 5 items. The first page repaints the whole list
                    // instead.
                    adapter.notifyItemRangeInserted(blogFragment.articles.size() - newItems.size(), newItems.size());
                }
                fragment.isFirstPage = false;
            }
        } else if (fragment.articles.size() <= 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        fragment.recyclerView.addOnScrollListener(new ImportFlag(fragment));
        fragment.isLoading = false;
    }

    public BlogLoadCallback(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }
}
