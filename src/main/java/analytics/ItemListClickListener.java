/*
 * Click listener that forwards the bound ShowcaseChild and product to
 * ShowcaseRenderer.onItemClick.
 */
package analytics;

import android.view.View;

import model.ProductDetails;
import model.ShowcaseChild;

public final class ItemListClickListener implements View.OnClickListener {
    public final ShowcaseRenderer presenter;
    public final ProductDetails item;
    public final ShowcaseChild options;

    public ItemListClickListener(ShowcaseRenderer presenter, ProductDetails item, ShowcaseChild options) {
      this.presenter = presenter;
      this.item = item;
      this.options = options;
    }

    @Override
    public final void onClick(View view) {
      ShowcaseRenderer renderer = this.presenter;
      ProductDetails model = this.item;
      ShowcaseChild lineItem = this.options;
      // Clicks on a product whose children are null or empty are ignored, so only items with at
      // least one child react.
      if (model.getChildren() != null && model.getChildren().size() > 0) {
        renderer.onItemClick(lineItem, model);
      }
    }
  }
