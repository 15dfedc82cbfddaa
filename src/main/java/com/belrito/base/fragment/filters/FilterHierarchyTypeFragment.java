/*
 * Rebuilds its rows with FilterUtils.buildFilterItems on every change, from the filter, the
 * activity's selectedValues and the values of the activity's active filters. Each rebuilt row
 * carries its own depth and selected flag. A parent click only toggles the parent and rebuilds. A
 * leaf click toggles matching items in selectedFilters, rebuilds, shows the progress bar and asks
 * the activity to load the filters again; FilterLoadCallback takes that answer.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;
import java.util.List;

import analytics.BooleanResultListener;
import app.callbacks2.LoginOrFilterRunnable;
import app.callbacks2.ReviewFilterClickListener;
import app.clicklisteners.MultiActionClickListener;
import app.models.FilterItem;
import filters.Filter;
import filters.FilterUtils;
import filters.FilterValue;

/**
 * A filter whose values have values under them (a category and its sub categories). A value
 * with values under it opens or closes them; any other value is ticked, and the filters are asked
 * again so the values left follow the choice.
 */
public class FilterHierarchyTypeFragment extends FilterValuesFragment<FilterValue> {

    /**
     * The rows as last built by refreshList; the list is replaced, not changed in place.
     */
    public ArrayList<FilterValue> filterItems = new ArrayList<>();

    /**
     * Told when the filters have been asked again.
     */
    public static class FilterLoadCallback implements BooleanResultListener {
        public final FilterHierarchyTypeFragment owner;

        public FilterLoadCallback(FilterHierarchyTypeFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onResult2(boolean success) {
            // The answer is dropped once the fragment has no activity. Otherwise a
            // LoginOrFilterRunnable with case 1 runs on the UI thread with the outcome.
            if (owner.getActivity() != null) {
                owner.getActivity().runOnUiThread(new LoginOrFilterRunnable(this, success, 1));
            }
        }
    }

    public static FilterHierarchyTypeFragment newInstance(Filter filter) {
        FilterHierarchyTypeFragment fragment = new FilterHierarchyTypeFragment();
        fragment.setArguments(arguments(filter));
        return fragment;
    }

    @Override
    public void setUp(View view) {
        clearButton.setOnClickListener(new ReviewFilterClickListener(this, 2));
        doneButton.setOnClickListener(new MultiActionClickListener(this, 1));
        refreshList();
    }

    public void refreshList() {
        CommonFiltersActivity activity = filtersActivity();
        // selectedValues and activeFilters belong to the activity, so the rows also reflect
        // choices made on other screens.
        filterItems = FilterUtils.buildFilterItems(filter, activity.selectedValues, FilterUtils.collectValues(activity.activeFilters));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public List<FilterValue> rows() {
        return filterItems;
    }

    @Override
    public String labelOf(FilterValue row) {
        return row.count > 0 ? row.label + " (" + row.count + ")" : row.label;
    }

    @Override
    public boolean isChecked(FilterValue row) {
        return row.selected;
    }

    @Override
    public int depthOf(FilterValue row) {
        return row.depth;
    }

    @Override
    public void onRowClick(FilterValue row) {
        CommonFiltersActivity activity = filtersActivity();
        if (!row.children.isEmpty()) {
            // remove returns false for a value not yet held, so this one call toggles the parent.
            if (!activity.selectedValues.remove(row.value)) {
                activity.selectedValues.add(row.value);
            }
            refreshList();
            return;
        }
        // An item matches only when both value and key are non-null and equal to the row's. Every
        // match is removed, so duplicates go with one click.
        boolean removed = activity.selectedFilters.removeIf(item -> row.value != null && row.value.equals(item.value)
                && row.key != null && row.key.equals(item.key));
        if (!removed) {
            FilterItem item = CommonFiltersActivity.toItem(row);
            activity.selectedFilters.add(item);
        }
        // The list is rebuilt at once from the local choice, before the reloaded filters arrive.
        activity.filtersChanged = true;
        refreshList();
        progressBar.setVisibility(View.VISIBLE);
        activity.loadFilters(new FilterLoadCallback(this));
    }
}
