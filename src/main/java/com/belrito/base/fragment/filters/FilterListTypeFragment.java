/*
 * At setup, copies the activity's chosen items that have this filter's key into selectedItems.
 * Ticks and unticks then work against that copy alone. The button listeners receive this fragment
 * and are left to write the choice back to the activity.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ActionClickListener3;
import app.callbacks2.MultiActionClickListener2;
import app.models.FilterItem;
import filters.Filter;
import filters.FilterValue;

/**
 * A filter whose values are ticked in a list; done replaces the filter's choice with the ticked
 * values.
 */
public class FilterListTypeFragment extends FilterValuesFragment<FilterValue> {

    public ArrayList<FilterItem> selectedItems = new ArrayList<>();

    public static FilterListTypeFragment newInstance(Filter filter) {
        FilterListTypeFragment fragment = new FilterListTypeFragment();
        fragment.setArguments(arguments(filter));
        return fragment;
    }

    @Override
    public void setUp(View view) {
        String key = CommonFiltersActivity.keyOf(filter);
        for (FilterItem item : filtersActivity().selectedFilters) {
            // A filter whose key is null takes none of the chosen items.
            if (key != null && key.equals(item.key)) {
                selectedItems.add(item);
            }
        }
        clearButton.setOnClickListener(new MultiActionClickListener2(this, 4));
        doneButton.setOnClickListener(new ActionClickListener3(this, 5));
    }

    @Override
    public List<FilterValue> rows() {
        return filter.values;
    }

    @Override
    public String labelOf(FilterValue row) {
        return row.count > 0 ? row.label + " (" + row.count + ")" : row.label;
    }

    /**
     * Returns the position of the first selected item whose value equals the row's, or -1. Only
     * values are compared, not keys.
     */
    public int indexOf(FilterValue row) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (row.value != null && row.value.equals(selectedItems.get(i).value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isChecked(FilterValue row) {
        return indexOf(row) >= 0;
    }

    @Override
    public void onRowClick(FilterValue row) {
        int index = indexOf(row);
        // Clicking a ticked row removes its first matching item; clicking an unticked row adds a
        // new item built from it.
        if (index >= 0) {
            selectedItems.remove(index);
        } else {
            selectedItems.add(CommonFiltersActivity.toItem(row));
        }
    }
}
