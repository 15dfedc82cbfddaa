/*
 * Fades in the product detail toolbar's backdrop as the detail scroll view moves down.
 */
package app.theme5.listeners;

import android.view.ViewTreeObserver;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class ProductDetailScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Theme5ProductDetailActivity activity;

    public ProductDetailScrollListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        Theme5ProductDetailActivity theme5ProductDetailActivity = activity;
        float alpha;
        // Opacity grows linearly with scroll offset, so a scroll of 1000px gives 0.5.
        alpha = ((float) theme5ProductDetailActivity.detailScroll.getScrollY()) / 2000.0F;

        // Capped at 0.8, which is reached at 1600px, so the backdrop never becomes fully opaque.
        alpha = alpha > 0.8F ? 0.8F : alpha;
        theme5ProductDetailActivity.toolbarAlphaView.setAlpha(alpha);
    }
}
