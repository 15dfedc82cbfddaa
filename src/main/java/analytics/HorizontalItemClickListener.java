/*
 * Forwards a tap on a horizontal list item to the adapter's renderer. The renderer gets the tapped
 * item and the adapter's section and decides what to open.
 */
package analytics;

import android.view.View;

import model.ShowcaseChild;

/**
 * A tap on an item of a horizontal list opens what the item links to.
 */
public final class HorizontalItemClickListener implements View.OnClickListener {

    public final ShowcaseRenderer.HorizontalAdapter holder;

    public final ShowcaseChild item;

    public HorizontalItemClickListener(ShowcaseRenderer.HorizontalAdapter holder, ShowcaseChild item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        holder.renderer.onItemClick(item, holder.section);
    }
}
