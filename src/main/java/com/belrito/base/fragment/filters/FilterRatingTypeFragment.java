/*
 * Copies the activity's chosen items that have this filter's key into selectedItems at setup, and
 * toggles rows against that copy by value; the button listeners receive this fragment. Labels turn
 * a rating value into five filled or empty stars.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.CurrencyOrRatingClickListener;
import app.callbacks2.IndexedActionClickListener;
import app.models.FilterItem;
import filters.Filter;
import filters.FilterValue;

/**
 * A rating filter: the star ratings a product can have, ticked in a list.
 */
public class FilterRatingTypeFragment extends FilterValuesFragment<FilterValue> {

    public String filterType;
    public ArrayList<FilterItem> selectedItems = new ArrayList<>();

    public static FilterRatingTypeFragment newInstance(Filter filter) {
        FilterRatingTypeFragment fragment = new FilterRatingTypeFragment();
        fragment.setArguments(arguments(filter));
        return fragment;
    }

    @Override
    public void setUp(View view) {
        filterType = CommonFiltersActivity.keyOf(filter);
        for (FilterItem item : filtersActivity().selectedFilters) {
            if (filterType != null && filterType.equals(item.key)) {
                selectedItems.add(item);
            }
        }
        clearButton.setOnClickListener(new IndexedActionClickListener(this, 4));
        doneButton.setOnClickListener(new CurrencyOrRatingClickListener(this, 3));
    }

    @Override
    public List<FilterValue> rows() {
        return filter.values;
    }

    /**
     * "4.0:5.0" shows as four stars; other values keep their label.
     */
    @Override
    public String labelOf(FilterValue row) {
        int stars = 0;
        try {
            // The part before the first ':' or '-' is parsed and rounded, so "3.6:5" gives 4 stars
            // and "2-3" gives 2. A null or non-numeric value leaves stars at 0.
            stars = (int) Math.round(Double.parseDouble(row.value.split("[:-]")[0]));
        } catch (Exception e) {
            // a value that is not a number of stars keeps its label
        }
        // Any result outside 1 to 5, including a failed parse, keeps the row's own label.
        if (stars < 1 || stars > 5) {
            return row.label;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // Filled stars come first: 4 stars shows as four filled stars and one empty star.
            text.append(i < stars ? '\u2605' : '\u2606');
        }
        // A positive count is added in brackets after the stars.
        return row.count > 0 ? text + " (" + row.count + ")" : text.toString();
    }

    /**
     * Returns the position of the first selected item with the row's value, or -1. Keys are not
     * compared.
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
        if (index >= 0) {
            selectedItems.remove(index);
        } else {
            selectedItems.add(CommonFiltersActivity.toItem(row));
        }
    }
}
