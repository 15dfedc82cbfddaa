/*
 * Click handler that always asks the fragment to hide its sort views.
 */
package app.clicklisteners;

import android.view.View;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * Set on the sort list area of the product list (its callers pass kind 2): a press on it closes
 * the sort views.
 */
public final class SortLayoutClickListener implements View.OnClickListener {
    public final Theme5CategoryFragment fragment;
    public final int kind;

    public SortLayoutClickListener(Theme5CategoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // No visibility check: the call is made even when the sort views are already hidden.
        fragment.hideSortViews();
    }
}
