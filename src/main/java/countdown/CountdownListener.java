/*
 * Reacts to the end of a section's countdown by hiding the timer layout and the whole item view,
 * using the view references captured when the listener was made.
 */
package countdown;

import android.view.View;
import android.view.ViewGroup;

import analytics.ShowcaseRenderer;
import com.belrito.base.view.ShopneyCountdownTimer;

/**
 * Collapses a countdown section once its timer runs out, when the section asks to be hidden then.
 */
public final class CountdownListener implements ShopneyCountdownTimer.CountdownTimerListener {
    public final ShowcaseRenderer renderer;
    public final ViewGroup itemView;
    public final View layout;

    public CountdownListener(ShowcaseRenderer renderer, ViewGroup itemView, View layout) {
        this.renderer = renderer;
        this.itemView = itemView;
        this.layout = layout;
    }

    @Override
    public void onFinish() {
        layout.setVisibility(View.GONE);
        itemView.setVisibility(View.GONE);
        // Besides setting GONE, the width and height are set to zero so the item's own params
        // claim no space; when there are no params, only the visibility changes.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = 0;
            params.width = 0;
            itemView.setLayoutParams(params);
        }
    }
}
