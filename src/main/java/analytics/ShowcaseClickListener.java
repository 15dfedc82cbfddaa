/*
 * Click listener that opens a search for the showcase's keyword from the container's context. It
 * tags the call with "SHOWCASE" and leaves the other four arguments null.
 */
package analytics;

import android.view.View;
import android.view.ViewGroup;

import model.ProductDetails;

public final class ShowcaseClickListener implements View.OnClickListener {

    public final ViewGroup container;
    public final ProductDetails item;

    @Override
    public final void onClick(View view) {
        ViewGroup container = this.container;
        ProductDetails item = this.item;
        ShopUtils.openSearch(container.getContext(), item.getSearchKeyword(), null, null, null, null, "SHOWCASE");
    }

    public ShowcaseClickListener(ViewGroup container, ProductDetails item) {
        this.container = container;
        this.item = item;
    }
}
