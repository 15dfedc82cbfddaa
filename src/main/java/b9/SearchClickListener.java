/*
 * Opens the product search from a theme 5 category screen on click. It reads the fragment's
 * category ID, chosen filters, sort key and source type at click time, so the search reflects the
 * current selection.
 */
package b9;

import android.view.View;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

import analytics.ShopUtils;

/**
 * The app's own click listener; the app uses kind 1 only: the search bar of a theme 5 product
 * list opens the search in that list's collection, with its picked filters and sort.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SearchClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // kind is never checked: target must be a Theme5CategoryFragment whatever the kind, or the
        // cast throws ClassCastException.
        Theme5CategoryFragment fragment = (Theme5CategoryFragment) this.target;
        ShopUtils.openSearch(fragment.getFragmentContext(), null, fragment.categoryId,
                fragment.selectedFilterList, fragment.sortKey, null, fragment.getFromType());
    }
}
