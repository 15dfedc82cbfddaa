/*
 * Adds the product shown in a grid cell to the cart when the cell is clicked. It uses the cell's
 * context, the position captured when the listener was made, and the renderer's showcase id.
 */
package analytics;

import android.view.View;

import model.Product;

import java.util.Objects;

public final class ViewHolderClickListener implements View.OnClickListener {

    public final ShowcaseRenderer.GridAdapter adapter;

    public final ShowcaseRenderer.GridAdapter.GridViewHolder viewHolder;

    public final Product product;

    public final int position;

    public ViewHolderClickListener(ShowcaseRenderer.GridAdapter gridAdapter, ShowcaseRenderer.GridAdapter.GridViewHolder gridViewHolder, Product product, int position) {
        this.adapter = gridAdapter;
        this.viewHolder = gridViewHolder;
        this.product = product;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseRenderer.GridAdapter gridAdapter = this.adapter;
        ShowcaseRenderer.GridAdapter.GridViewHolder gridViewHolder = this.viewHolder;
        Product product = this.product;
        int position = this.position;
        // Throws NullPointerException at click time if the adapter was null, before any cart call
        // is made.
        Objects.requireNonNull(gridAdapter);
        // The option title passed on is a one-element array holding an empty string.
        String[] productOptionTitle = new String[]{""};
        ShopUtils.addProductToCart(gridViewHolder.itemView.getContext(), product, position, productOptionTitle, gridAdapter.renderer.showcaseId);
    }
}
