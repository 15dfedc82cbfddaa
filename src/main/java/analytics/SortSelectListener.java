/*
 * Callback contract for a sort choice: the picked sort option is handed straight to the listener.
 */
package analytics;

import model.ProductOptions;

/**
 * Told when a sort order is picked from the sort list.
 */
public interface SortSelectListener {
    void onSortSelected(ProductOptions selectedSortKey);
}
