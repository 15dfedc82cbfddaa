/*
 * Callback interface that delivers the selected products together with a label, a number, a flag,
 * a FilterItem list and an int sort value. The first three may be null.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.List;

import model.Product;
import storefront.ShopifyModels;

public interface VariantSelectionListener {
    void onVariantsSelected(final @Nullable List<Product> selected, 
                            final @Nullable String label, 
                            final @Nullable Integer param,
                            final Boolean flag, 
                            final List<ShopifyModels.FilterItem> aux, 
                            final int sort);
}
