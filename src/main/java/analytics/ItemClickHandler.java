/*
 * Forwards a tap on a grid item to the adapter's renderer. The renderer gets the tapped item and
 * the adapter's section and decides what to open.
 */
package analytics;

import android.view.View;

import model.ShowcaseChild;

/**
 * A tap on a grid item opens what the item links to.
 */
public final class ItemClickHandler implements View.OnClickListener {

    public final ShowcaseRenderer.GridAdapter holder;

    public final ShowcaseChild item;

    public ItemClickHandler(ShowcaseRenderer.GridAdapter holder, ShowcaseChild item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.renderer.onItemClick(item, holder.section);
    }
}
