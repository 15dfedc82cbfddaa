/*
 * Shows recommended products on the product detail screen, run on the UI thread by
 * ProductDetailLoadCallback. A non-empty list reveals the recommendation views and appends the
 * products to the related-products adapter. An empty list or a failed load hides the whole
 * recommendation section instead.
 */
package app.theme5.listeners;

import android.view.View;

import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import model.Product;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import analytics.ProductUtils;
import themeres.Ids;

public final class RecommendedProductsRunnable implements Runnable {
    public final Theme5ProductDetailActivity activity;
    public final boolean hasResults;
    public final Object[] results;

    public RecommendedProductsRunnable(Theme5ProductDetailActivity activity, boolean hasResults, Object[] results) {
        this.activity = activity;
        this.hasResults = hasResults;
        this.results = results;
    }

    @Override
    public final void run() {
        Theme5ProductDetailActivity productDetailActivity = activity;
        boolean hasResult = hasResults;
        Object[] array = results;
        int i = Theme5ProductDetailActivity.zero_value;
        Objects.requireNonNull(productDetailActivity);

        if (hasResult) {
            // On success results[0] must be the RealmList list; its elements are treated as Product
            // below.
            RealmList recommendedProducts = (RealmList) array[0];
            // An empty list is treated like a failed load and hides the section below.
            if (recommendedProducts.size() != 0) {
                productDetailActivity.recommendedTitle.setVisibility(View.VISIBLE);
                productDetailActivity.relatedProductsRecycler.setVisibility(View.VISIBLE);
                productDetailActivity.noRecommendedView.setVisibility(View.GONE);
                // The Realm list is copied into a plain ArrayList before being added to the
                // adapter's own list.
                ArrayList<Product> recommendedProductsList = new ArrayList<>();
                recommendedProductsList.addAll(recommendedProducts);
                RecommendedProductsAdapter adapter = productDetailActivity.relatedProductsAdapter;

                // Checks the products already in the adapter. The first one whose id findProduct
                // no longer finds in the default Realm marks the adapter for refresh, and the scan
                // stops there.
                Iterator iterator = adapter.products.iterator();
                while (iterator.hasNext()) {
                    if (analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), ((Product)iterator.next()).getId()) == null) {
                        adapter.needsRefresh = true;
                        break;
                    }
                }

                // New products are appended, not swapped in, so entries already in the adapter
                // stay ahead of them.
                adapter.products.addAll(recommendedProductsList);
                adapter.notifyDataSetChanged();
                return;
            }

            // Reached when the load succeeded with zero products.
            productDetailActivity.findViewById(Ids.recommendedLy).setVisibility(View.GONE);
            return;
        }

        // Reached when the load reported no results; results is not read in this case.
        productDetailActivity.findViewById(Ids.recommendedLy).setVisibility(View.GONE);
    }
}
