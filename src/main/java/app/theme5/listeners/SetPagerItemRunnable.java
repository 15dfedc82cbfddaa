/*
 * Moves the product detail image pager to a fixed page when run, for posting to the UI thread.
 */
package app.theme5.listeners;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class SetPagerItemRunnable implements Runnable {
    public final Theme5ProductDetailActivity activity;
    public final int position;

    public SetPagerItemRunnable(Theme5ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        // The position is used as given; it must be a valid page for the pager's current adapter.
        activity.imagePager.setCurrentItem(position);
    }
}
