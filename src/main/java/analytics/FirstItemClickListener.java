/*
 * Click listener that hands a showcase's first item, together with the showcase itself, to the
 * renderer's onItemClick.
 */
package analytics;

import android.view.View;

import java.util.Objects;

import model.ProductDetails;

public final class FirstItemClickListener implements View.OnClickListener {
    public final ShowcaseRenderer presenter;
    public final ProductDetails item;

    public FirstItemClickListener(ShowcaseRenderer showcaseRenderer, ProductDetails showcase) {
        this.presenter = showcaseRenderer;
        this.item = showcase;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseRenderer showcaseRenderer = presenter;
        ProductDetails showcase = item;
        Objects.requireNonNull(showcaseRenderer);
        // A null or empty item list makes the click do nothing. The renderer is checked first, so
        // a null renderer throws NullPointerException even then.
        if (showcase.getItems() != null && showcase.getItems().size() > 0) {
            showcaseRenderer.onItemClick(showcase.getItems().get(0), showcase);
        }
    }
}
