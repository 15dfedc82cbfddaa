/*
 * Ties one showcase child to a circle adapter's click. Tapping the item hands it, with the
 * adapter's section, to the renderer's onItemClick, so the renderer decides where the tap leads.
 */
package analytics;

import android.view.View;

import model.ShowcaseChild;

public final class ItemClickListener implements View.OnClickListener {

    public final ShowcaseRenderer.CircleAdapter holder;

    public final ShowcaseChild item;

    public ItemClickListener(ShowcaseRenderer.CircleAdapter holder, ShowcaseChild item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseRenderer.CircleAdapter circleAdapter = this.holder;
        ShowcaseChild showcaseChild = this.item;
        circleAdapter.renderer.onItemClick(showcaseChild, circleAdapter.section);
    }
}
