/*
 * Finishes a collections load on the filter screen. It always hides the loading view. Only on
 * success does it replace the fragment's category list with the stored searchable categories,
 * sorted with LowercaseNameComparator, and then redraw the list.
 */
package filters;

import android.view.View;

import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import java.util.Collections;

import app.callbacks2.LowercaseNameComparator;
import io.realm.Realm;

/**
 * The shop's collections are stored: the collection list of the filter screen shows them, by
 * name.
 */
public final class FilterResultRunnable implements Runnable {
    public final FilterCategoriesFragment fragment;
    public final boolean success;

    public FilterResultRunnable(FilterCategoriesFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        // The loading view is hidden before success is checked, so a failed load also stops
        // showing progress.
        fragment.loadingView.setVisibility(View.GONE);
        if (success) {
            // Clearing before adding replaces the list instead of appending a second copy of an
            // earlier load.
            fragment.categories.clear();
            fragment.categories.addAll(analytics.LocalDataStore.findSearchableCategories(Realm.getDefaultInstance()));
            // Sorting happens after the copy and before refreshList, so the redraw sees the final
            // order.
            Collections.sort(fragment.categories, LowercaseNameComparator.INSTANCE);
            fragment.refreshList();
        }
    }
}
