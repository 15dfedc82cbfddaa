/*
 * Applies a page of products to a list fragment on the main thread. It first marks the load
 * indicator as loaded. When items arrived, it also sets the more-pages flag, hides the progress
 * view, optionally clears the list and scrolls to the top, appends the items, records the page
 * token and refreshes the adapter.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import analytics.LoadCallback;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import java.util.List;
import java.util.Objects;

public final class ProductListUpdater implements Runnable {
    public final BaseListFragment fragment;
    public final LoadCallback callback;
    public final List items;
    public final Boolean pendingFlag;
    public final View progressView;
    public final boolean clearList;
    public final String query;

    @Override
    public final void run() {
        BaseListFragment fragment = this.fragment;
        LoadCallback callback = this.callback;
        List items = this.items;
        Boolean pendingFlag = this.pendingFlag;
        View progressView = this.progressView;
        boolean clearList = this.clearList;
        String query = this.query;
        String tag = BaseListFragment.TAG;
        Objects.requireNonNull(fragment);
        if (callback != null) {
            ((app.ui.LoadIndicator) callback).setLoaded(true);
        }
        if (items != null) {
            try {
                fragment.hasNextPage = pendingFlag;
                progressView.setVisibility(View.GONE);
                if (clearList) {
                    ((Theme5ItemListAdapter) fragment.adapter).clearItems();
                    fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme5ItemListAdapter) fragment.adapter).addItems(items);
                fragment.nextPage = query;
                // Only a token made only of digits becomes the numeric page number. For example,
                // "3" sets pageNumber to 3, while a cursor string such as "abc" leaves pageNumber
                // unchanged.
                if (TextUtils.isDigitsOnly(query)) {
                    fragment.pageNumber = Integer.parseInt(fragment.nextPage);
                }
                fragment.adapter.notifyDataSetChanged();
            } catch (Exception e) {}
        }
    }

    public ProductListUpdater(BaseListFragment fragment, LoadCallback callback, List items, Boolean pendingFlag, View progressView, boolean clearList, String query) {
        this.fragment = fragment;
        this.callback = callback;
        this.items = items;
        this.pendingFlag = pendingFlag;
        this.progressView = progressView;
        this.clearList = clearList;
        this.query = query;
    }
}
