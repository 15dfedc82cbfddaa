/*
 * Shows the shop's collections as rows, with at most one ticked; the tick follows the collection
 * id that the filters activity reports as chosen. Setup runs a FilterResultRunnable at once when
 * the application has already loaded the collections. Otherwise it shows the loader and asks
 * StartupManager to load them, with a CheckoutCallbackHolder on this fragment taking the answer.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CheckoutCallbackHolder;
import app.callbacks2.SearchClickListener;
import app.callbacks2.ToolbarClickListener;
import app.models.FilterItem;
import app.shopify.StartupManager;
import filters.FilterResultRunnable;
import model.Category;

/**
 * The collections a search can be narrowed to; one can be chosen. The collections are read from
 * the shop first when they are not stored yet.
 */
public class FilterCategoriesFragment extends FilterValuesFragment<Category> {

    /**
     * The list the adapter shows. It starts empty and nothing in this file adds to it; refreshList
     * redraws after it changes.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public View loadingView;

    @Override
    public String title() {
        return getString(R.string.filter_categories_title);
    }

    @Override
    public void setUp(View view) {
        // loadingView is the base class's progress bar under another name.
        loadingView = progressBar;
        clearButton.setOnClickListener(new SearchClickListener(this, 2));
        doneButton.setOnClickListener(new ToolbarClickListener(this, 2));
        if (BelritoApplication.instance.categoriesLoaded) {
            new FilterResultRunnable(this, true).run();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            StartupManager.loadCollectionItems(getContext(), null, new CheckoutCallbackHolder(this), new ArrayList<>());
        }
    }

    public void refreshList() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public List<Category> rows() {
        return categories;
    }

    @Override
    public String labelOf(Category row) {
        return row.getTitle();
    }

    @Override
    public boolean isChecked(Category row) {
        return row.getId().equals(filtersActivity().chosenCategoryId());
    }

    @Override
    public void onRowClick(Category row) {
        CommonFiltersActivity activity = filtersActivity();
        boolean chosen = isChecked(row);
        // Any collection filter is taken off first. Clicking the chosen row therefore leaves none
        // chosen, and clicking another row replaces the choice, so this screen never leaves more
        // than one collection item in selectedFilters.
        activity.removeFilterType("collection");
        if (!chosen) {
            FilterItem item = new FilterItem();
            item.key = "collection";
            item.name = "collection";
            item.value = row.getId();
            item.displayValue = row.getTitle();
            activity.selectedFilters.add(item);
        }
    }
}
