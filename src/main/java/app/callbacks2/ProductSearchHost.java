/*
 * One-method contract: the host searches for the given page, cursor and sort options and reports
 * through callback.
 */
package app.callbacks2;

import analytics.ProductListListener;
import model.ProductOptions;

/**
 * A search screen that hosts the product list: the list asks it for each page of results.
 */
public interface ProductSearchHost {
    void searchProducts(int page, String pageCursor, ProductOptions sortKey, ProductListListener callback);
}
