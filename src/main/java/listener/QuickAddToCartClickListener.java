package listener;

import android.view.View;

import analytics.ShopUtils;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

/**
 * The quick-add button of a product in a list puts the product in the basket (asking for a
 * variant first when it has several).
 */
public final class QuickAddToCartClickListener implements View.OnClickListener {
    public final Theme5ItemListAdapter.ItemListHolder holder;

    public QuickAddToCartClickListener(Theme5ItemListAdapter.ItemListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ShopUtils.addProductToCart(view.getContext(), holder.product, holder.getAdapterPosition(), new String[]{""}, null);
    }
}
