/*
 * Main-thread step for the basket's featured row. It writes the title, copies the loaded products
 * into a typed list and lets the adapter bind them to the holder's view.
 */
package app.clicklisteners;

import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import model.Product;

/**
 * Shows the featured collection's products and title in the basket's featured row. A failed load
 * comes with no list and no title: the row is then hidden.
 */
public final class FeaturedProductUiRunnable implements Runnable {
    public final CommonBasketAdapter2 adapter;
    /**
     * Raw list; its elements are expected to be Products, since run copies them into an
     * ArrayList<Product>.
     */
    public final List list;
    public final String title;
    public final BelritoTextView titleView;
    public final CommonBasketAdapter2.FeaturedProductHolder holder;

    public FeaturedProductUiRunnable(CommonBasketAdapter2 adapter, List list, String title, BelritoTextView titleView,
                                     CommonBasketAdapter2.FeaturedProductHolder holder) {
        this.adapter = adapter;
        this.list = list;
        this.title = title;
        this.titleView = titleView;
        this.holder = holder;
    }

    /**
     * Needed because copying the raw list into ArrayList<Product> is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // A null title becomes empty text, so the view never shows stale text from an earlier
        // binding.
        titleView.setText(title != null ? title : "");
        // A copy is handed on, because bindWidgetSection filters the list it gets.
        ArrayList<Product> products = list != null ? new ArrayList<Product>(list) : new ArrayList<Product>();
        adapter.bindWidgetSection(products, holder.itemView);
    }
}
