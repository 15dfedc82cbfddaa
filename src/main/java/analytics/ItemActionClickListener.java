/*
 * Click listener that passes the bound product's category id, sort key and sort direction, plus
 * the product itself, to ShowcaseRenderer.onItemClickColection.
 */
package analytics;

import android.view.View;

import model.ProductDetails;

public final class ItemActionClickListener implements View.OnClickListener {
    public final ShowcaseRenderer presenter;
    public final ProductDetails item;

    public ItemActionClickListener(ShowcaseRenderer presenter, ProductDetails item) {
      this.presenter = presenter;
      this.item = item;
    }

    @Override
    public final void onClick(View view) {
      ShowcaseRenderer renderer = this.presenter;
      ProductDetails model = this.item;
      // The values are read at click time, so later changes to the item are seen.
      renderer.onItemClickColection(model.getCategoryId(), model.getSortKey(), model.getSortReverse(), model);
    }
  }
