/*
 * Single-method callback that receives a tag, a variant SKU, the product options and a
 * VariantSelectionListener.
 */
package app.callbacks2;

import analytics.VariantSelectionListener;
import model.ProductOptions;

public interface ResultHandler {
    void handle(int tag, String variantSku, ProductOptions options,
                VariantSelectionListener callback);
}
