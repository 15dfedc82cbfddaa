/*
 * Keeps its own set of ticked colour values, seeded at setup from the activity's chosen items with
 * this filter's key. Ticks change only that set. Done removes every chosen item of this key from
 * the activity, then adds one item per filter value still ticked, in the filter's order. It then
 * marks the filters as changed and goes back.
 */
package com.belrito.base.fragment.filters;

import android.graphics.Color;
import android.view.View;

import com.belrito.base.R;
import com.belrito.base.activity.CommonFiltersActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.callbacks2.MultiClickListener;
import filters.Filter;
import filters.FilterValue;

/**
 * A colour filter: each colour with a swatch of it, ticked in a list.
 */
public class FilterColorTypeFragment extends FilterValuesFragment<FilterValue> {

    /**
     * Values ticked on this screen; the activity's list changes only when done is pressed.
     */
    public Set<String> selectedColors = new HashSet<>();

    public static FilterColorTypeFragment newInstance(Filter filter) {
        FilterColorTypeFragment fragment = new FilterColorTypeFragment();
        fragment.setArguments(arguments(filter));
        return fragment;
    }

    @Override
    public void setUp(View view) {
        String key = CommonFiltersActivity.keyOf(filter);
        for (app.models.FilterItem item : filtersActivity().selectedFilters) {
            if (key != null && key.equals(item.key)) {
                selectedColors.add(item.value);
            }
        }
        clearButton.setOnClickListener(new MultiClickListener(this, 2));
        doneButton.setOnClickListener(v -> {
            CommonFiltersActivity activity = filtersActivity();
            activity.removeFilterType(key);
            for (FilterValue value : filter.values) {
                if (selectedColors.contains(value.value)) {
                    activity.selectedFilters.add(CommonFiltersActivity.toItem(value));
                }
            }
            activity.filtersChanged = true;
            activity.onBackPressed();
        });
    }

    @Override
    public List<FilterValue> rows() {
        return filter.values;
    }

    @Override
    public String labelOf(FilterValue row) {
        // A count above zero follows the label, as "Red (12)"; a zero or negative count shows the
        // label alone.
        return row.count > 0 ? row.label + " (" + row.count + ")" : row.label;
    }

    @Override
    public boolean isChecked(FilterValue row) {
        return selectedColors.contains(row.value);
    }

    @Override
    public void onRowClick(FilterValue row) {
        // remove returns false when the value was not ticked, so one call both unticks a value and
        // tells whether to tick it.
        if (!selectedColors.remove(row.value)) {
            selectedColors.add(row.value);
        }
    }

    /**
     * The swatch shows the colour its name stands for ("#ff0000" or "red"); other names get the
     * placeholder colour.
     */
    @Override
    public void bindSwatch(View swatch, FilterValue row) {
        swatch.setVisibility(View.VISIBLE);
        int color;
        try {
            // The name is trimmed, lower-cased and stripped of spaces before parsing, so " Light
            // Gray " is tried as "lightgray".
            color = Color.parseColor(row.value.trim().toLowerCase(Locale.ROOT).replace(" ", ""));
        } catch (Exception e) {
            // Any failure, including a null value failing in trim, falls back to the placeholder
            // colour.
            color = swatch.getResources().getColor(R.color.placeholder_background);
        }
        swatch.setBackgroundColor(color);
    }
}
