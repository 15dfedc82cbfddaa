/*
 * Base for product-list adapters that can redraw a single product's row by id; setSearchKeyword
 * simply forwards its argument to replaceItem.
 */
package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapters of product lists.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reads the product with this id from storage again and redraws its row.
     */
    public abstract void replaceItem(String productId, boolean shouldNotify);

    /**
     * The keyword holds the id of a product that changed on another screen (a favourite, say);
     * its row is read again.
     */
    public void setSearchKeyword(String keyword, boolean shouldNotify) {
        replaceItem(keyword, shouldNotify);
    }
}
