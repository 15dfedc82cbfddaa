/*
 * Click listener whose kind number picks the job; target and item are cast to the types that job
 * needs. Kind 1 tracks the selection and opens the product again.
 */
package app.clicklisteners;

import android.view.View;

import analytics.AnalyticsEvents;
import analytics.ShowcaseRenderer;
import model.Product;

/**
 * Click listener of the recently viewed list; kind picks the job.
 */
public final class RecentItemClickListener implements View.OnClickListener {
    public final Object target;
    public final Object item;
    public final int kind;

    public RecentItemClickListener(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 1 is the only job. Any other kind throws IllegalStateException with the kind in the
        // message.
        switch (kind) {
            case 1: {
                // A recently viewed product opens its detail screen again.
                ShowcaseRenderer.RecentlyViewedAdapter adapter = (ShowcaseRenderer.RecentlyViewedAdapter) target;
                Product product = (Product) item;
                // The selection is tracked with the source "Showcase" before the detail screen
                // opens.
                AnalyticsEvents.getInstance().trackItemSelected(product, "Showcase");
                // openProductDetail takes an array of ids; here it holds only this product's id.
                adapter.renderer.openProductDetail(new String[]{product.getProductId()});
                return;
            }
            default:
                throw new IllegalStateException("no job " + kind);
        }
    }
}
