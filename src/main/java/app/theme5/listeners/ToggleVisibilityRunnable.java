/*
 * Shows or hides a size chart container on the product detail screen when run. Showing hands the
 * container and SizeChart to the activity's setupSizeChart. Hiding sets the container to GONE.
 */
package app.theme5.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.Objects;

import catalog.SizeChart;

public final class ToggleVisibilityRunnable implements Runnable {
    public final Theme5ProductDetailActivity activity;
    public final boolean visible;
    public final ViewGroup container;
    public final SizeChart callback;

    public ToggleVisibilityRunnable(Theme5ProductDetailActivity activity, boolean visible, ViewGroup container, SizeChart callback) {
        this.activity = activity;
        this.visible = visible;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Theme5ProductDetailActivity productDetailActivity = activity;
        boolean vis = visible;
        ViewGroup con = container;
        SizeChart c = callback;
        int i = Theme5ProductDetailActivity.zero_value;
        Objects.requireNonNull(productDetailActivity);
        // When visible, all display work, including the container's own visibility, is left to
        // setupSizeChart.
        if (vis) {
            productDetailActivity.setupSizeChart(con, c);
        } else {
            // The click listener is cleared so the hidden container holds no handler.
            con.setVisibility(View.GONE);
            con.setOnClickListener(null);
        }
    }
}
