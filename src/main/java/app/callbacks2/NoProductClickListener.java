/*
 * Click handler for the empty list's button. It sends a back press to the fragment's host
 * activity, so the list closes as if the user went back.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * The button of an empty product list (its callers pass kind 5): "start browsing" leaves the
 * list for the screen it was opened from.
 */
public final class NoProductClickListener implements View.OnClickListener {
    public final Theme5CategoryFragment fragment;
    public final int kind;

    public NoProductClickListener(Theme5CategoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        fragment.requireActivity().onBackPressed();
    }
}
