/*
 * Receives a page of selected products and forwards it to the main thread. It wraps the page in a
 * ProductListUpdater together with the fragment, the load callback, the progress view, the clear
 * flag, the pending flag as the more-pages value and the query string, which the updater stores as
 * the next page.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import analytics.LoadCallback;
import analytics.VariantSelectionListener;

import com.belrito.base.fragment.BaseListFragment;

import java.util.List;
import java.util.Objects;

public final class ListResultHandler implements VariantSelectionListener {
    public final BaseListFragment fragment;
    public final LoadCallback callback;
    public final View view;
    public final boolean flag;

    @Override
    public final void onVariantsSelected(List list, String query, Integer limit, Boolean pendingFlag, List selected, int maxCount) {
        BaseListFragment fragment = this.fragment;
        LoadCallback callback = this.callback;
        View view = this.view;
        boolean flag = this.flag;
        String tag = BaseListFragment.TAG;
        Objects.requireNonNull(fragment);
        // Posting through a main-looper Handler lets this listener be called from any thread,
        // while the view and adapter work runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new ProductListUpdater(fragment, callback, list, pendingFlag, view, flag, query));
    }

    public ListResultHandler(BaseListFragment fragment, LoadCallback callback, View view, boolean flag) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.flag = flag;
    }
}
