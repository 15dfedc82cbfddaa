/*
 * Single-method callback that receives a ProductOptions selection.
 */
package analytics;

import model.ProductOptions;

public interface ProductSelectionCallback {
  void onResult(ProductOptions selection);
}
