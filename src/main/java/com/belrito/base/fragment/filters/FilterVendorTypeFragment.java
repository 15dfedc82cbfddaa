/*
 * Keeps two records of the choice, both seeded from the activity at setup. One is a set of vendor
 * values, which decides the ticks. The other is a list of items that the button listeners read
 * through this fragment. A click toggles both together. A long press builds an item for just that
 * row into selectedFilter and runs a MultiActionClickListener3 with case 6 on the pressed view.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callbacks2.ActivityActionClickListener;
import app.callbacks2.MultiActionClickListener3;
import app.callbacks2.ViewClickListener;
import app.models.FilterItem;
import filters.Filter;
import filters.FilterValue;

/**
 * The vendor filter: vendors ticked in a list, or one vendor chosen at once with a long press.
 */
public class FilterVendorTypeFragment extends FilterValuesFragment<FilterValue> {

    public String filterType;
    // The ticked vendors; selectedItems follows them, so clearing them clears the choice.
    public Set<String> selectedVendors = new HashSet<>();
    public ArrayList<FilterItem> selectedItems = new ArrayList<>();
    public FilterItem selectedFilter;

    public static FilterVendorTypeFragment newInstance(Filter filter) {
        FilterVendorTypeFragment fragment = new FilterVendorTypeFragment();
        fragment.setArguments(arguments(filter));
        return fragment;
    }

    @Override
    public void setUp(View view) {
        filterType = CommonFiltersActivity.keyOf(filter);
        for (FilterItem item : filtersActivity().selectedFilters) {
            if (filterType != null && filterType.equals(item.key)) {
                selectedItems.add(item);
                // Both collections receive the same chosen items, so they start in step.
                selectedVendors.add(item.value);
            }
        }
        clearButton.setOnClickListener(new ViewClickListener(this, 1));
        doneButton.setOnClickListener(new ActivityActionClickListener(this, 4));
    }

    @Override
    public List<FilterValue> rows() {
        return filter.values;
    }

    @Override
    public String labelOf(FilterValue row) {
        return row.count > 0 ? row.label + " (" + row.count + ")" : row.label;
    }

    @Override
    public boolean isChecked(FilterValue row) {
        boolean checked = selectedVendors.contains(row.value);
        // Binding has a side effect: each row drawn unticked removes the items with its value from
        // selectedItems.
        if (!checked) {
            selectedItems.removeIf(item -> row.value != null && row.value.equals(item.value));
        }
        return checked;
    }

    @Override
    public void onRowClick(FilterValue row) {
        // A vendor found in the set is unticked and all its items are removed. Otherwise it is
        // ticked and one item is added.
        if (selectedVendors.remove(row.value)) {
            selectedItems.removeIf(item -> row.value != null && row.value.equals(item.value));
        } else {
            selectedVendors.add(row.value);
            selectedItems.add(CommonFiltersActivity.toItem(row));
        }
    }

    @Override
    public boolean onRowLongClick(FilterValue row, View view) {
        selectedFilter = CommonFiltersActivity.toItem(row);
        new MultiActionClickListener3(this, 6).onClick(view);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
