/*
 * Wraps a VariantSelectionListener for one search query. On each result it records a
 * product-search event with the result count, forwards the results to the delegate, then stores
 * the filters on the search activity and tells it they are loaded.
 */
package app.callbacks2;

import androidx.annotation.Nullable;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.List;

import analytics.AnalyticsEvents;
import analytics.VariantSelectionListener;

import model.Product;
import storefront.ShopifyModels;

public class SearchResultsForwarder implements VariantSelectionListener {
    public final IntegrationSearchFilterActivity activity;
    public final String query;

    public final VariantSelectionListener delegate;

    public SearchResultsForwarder(
            IntegrationSearchFilterActivity activity,
            String query,
            VariantSelectionListener delegate)
    {
        this.activity = activity;
        this.query = query;
        this.delegate = delegate;
    }

    @Override
    public void onVariantsSelected(
            @Nullable List<Product> products,
            @Nullable String item2,
            @Nullable Integer item3,
            Boolean item4,
            List<ShopifyModels.FilterItem> filters,
            int filterCount)
    {
        AnalyticsEvents
                .getInstance()
                .trackProductSearch(query, products != null ? products.size() : 0);

        // The delegate gets the product count in place of item3 and 0 in place of filterCount,
        // while the real filterCount goes to the activity; a null list counts as 0.
        delegate.onVariantsSelected(
                products,
                item2,
                products != null ? products.size() : 0,
                item4,
                filters,
                0);

        activity.filterList = filters;
        activity.filterCount = filterCount;
        activity.onFiltersLoaded();
    }
}
