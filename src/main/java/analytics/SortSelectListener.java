package analytics;

import e9.SortKey;

/**
 * Told when a sort order is picked from the sort list.
 */
public interface SortSelectListener {
    void onSortSelected(SortKey selectedSortKey);
}
