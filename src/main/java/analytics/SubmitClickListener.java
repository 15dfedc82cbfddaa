/*
 * Ties one showcase child to a carousel adapter's click. Tapping it passes the child and the
 * adapter's section to the renderer's onItemClick, the same route the circle layout uses.
 */
package analytics;

import android.view.View;

import model.ShowcaseChild;

public final class SubmitClickListener implements View.OnClickListener {

    public final ShowcaseRenderer.CarouselAdapter holder;

    public final ShowcaseChild item;

    public SubmitClickListener(ShowcaseRenderer.CarouselAdapter holder, ShowcaseChild item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseRenderer.CarouselAdapter carouselAdapter = this.holder;
        ShowcaseChild showcaseChild = this.item;
        carouselAdapter.renderer.onItemClick(showcaseChild, carouselAdapter.section);
    }
}
