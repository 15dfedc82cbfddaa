/*
 * Click handler that toggles the fragment's sort views, choosing show or hide from the sort list's
 * current visibility.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * The sort button of the theme 5 product list (its callers pass kind 3): it opens the sort list,
 * or closes it when it is open.
 */
public final class SortTextClickListener implements View.OnClickListener {
    public final Theme5CategoryFragment fragment;
    public final int kind;

    public SortTextClickListener(Theme5CategoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only VISIBLE counts as open. GONE or INVISIBLE both lead to showSortViews.
        if (fragment.getSortByListLayout().getVisibility() == View.VISIBLE) {
            fragment.hideSortViews();
        } else {
            fragment.showSortViews();
        }
    }
}
