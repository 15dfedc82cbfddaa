/*
 * Reads its filter from the arguments and sets everything up in onCreateView: the currency symbols
 * come from the store settings, the hints from the price bounds, and the field text from a range
 * already chosen. The apply and reset listeners receive this fragment. They read the fields and
 * the bounds from its public fields.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.Locale;

import app.callbacks2.FilterClickListener;
import app.callbacks2.SwitchClickListener2;
import app.models.FilterItem;
import filters.Filter;

/**
 * A price range: the lowest and highest price typed in, hinted with the bounds the products
 * have. Done applies the range (FilterClickListener); reset empties the fields, or with a search
 * service takes the range off.
 */
public class FilterRangeTypeFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    public Filter filter;
    public EditText minInput;
    public EditText maxInput;
    // The same two fields, as the reset button names them.
    public EditText minPriceInput;
    public EditText maxPriceInput;
    // The bounds of the products' prices.
    public float minPrice;
    public float maxPrice;

    public static FilterRangeTypeFragment newInstance(Filter filter) {
        FilterRangeTypeFragment fragment = new FilterRangeTypeFragment();
        fragment.setArguments(FilterValuesFragment.arguments(filter));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_range, container, false);
        // requireArguments throws when the fragment was made without arguments, so it must be
        // built through newInstance.
        filter = (Filter) requireArguments().getSerializable("filter");
        CommonFiltersActivity activity = (CommonFiltersActivity) requireActivity();
        minInput = view.findViewById(R.id.minPriceEt);
        maxInput = view.findViewById(R.id.maxPriceEt);
        minPriceInput = minInput;
        maxPriceInput = maxInput;
        ((TextView) view.findViewById(R.id.titleTv)).setText(filter.label);
        String symbol = BelritoApplication.instance.storeSettings().getCurrencySymbol();
        ((TextView) view.findViewById(R.id.minCurrencyTv)).setText(symbol);
        ((TextView) view.findViewById(R.id.maxCurrencyTv)).setText(symbol);

        // The bounds come from the filter's value ("min:max"); the list may know a higher one.
        if (!filter.values.isEmpty() && filter.values.get(0).value != null) {
            // A value of "10:250" gives minPrice 10 and maxPrice 250. A value of "10" alone gives
            // maxPrice 0.
            String[] bounds = filter.values.get(0).value.split(":");
            try {
                minPrice = Float.parseFloat(bounds[0]);
                maxPrice = bounds.length > 1 ? Float.parseFloat(bounds[1]) : 0f;
            } catch (NumberFormatException e) {
                // If either bound fails to parse, minPrice becomes 0. maxPrice keeps its earlier
                // value, which is 0 when the view is first made.
                minPrice = 0f;
            }
        }
        // The activity's maxValue can only raise the upper bound. With a filter bound of 250, a
        // maxValue of 300 makes the hint 300.00, while a maxValue of 200 leaves it at 250.00.
        if (activity.maxValue != null && activity.maxValue > maxPrice) {
            maxPrice = activity.maxValue;
        }
        // The fixed US locale keeps a dot as the decimal mark whatever the device language; 9.5
        // shows as 9.50.
        minInput.setHint(String.format(new Locale("en", "US"), "%.2f", minPrice));
        maxInput.setHint(String.format(new Locale("en", "US"), "%.2f", maxPrice));
        // A range chosen before is shown in the fields.
        for (FilterItem item : activity.selectedFilters) {
            if (item.key != null && item.key.equals(CommonFiltersActivity.keyOf(filter)) && !TextUtils.isEmpty(item.value)) {
                // A chosen "20:80" fills 20 and 80, and "20" fills only the lowest field. When
                // several items match, the last one wins.
                String[] chosen = item.value.split(":");
                minInput.setText(chosen[0]);
                if (chosen.length > 1) {
                    maxInput.setText(chosen[1]);
                }
            }
        }
        // The back arrow acts like the system back button.
        view.findViewById(R.id.backIv).setOnClickListener(v -> requireActivity().onBackPressed());
        view.findViewById(R.id.applyBtn).setOnClickListener(new FilterClickListener(this, 1));
        view.findViewById(R.id.clearTv).setOnClickListener(new SwitchClickListener2(this, 3));
        return view;
    }
}
