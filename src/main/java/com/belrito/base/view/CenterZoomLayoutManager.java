/*
 * Rescales every child after each layout pass and each horizontal scroll. Scale is 1 at the centre
 * and falls linearly to 1 - shrinkAmount at shrinkDistance times the half-width, and it stays
 * there beyond. Vertical scrolling is not overridden, so in vertical orientation children are
 * rescaled only on layout.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list whose items shrink the farther they are from the centre, down to 85% at the
 * edges, so the centred item stands out.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * Largest shrink, so the smallest scale is 0.85.
     */
    public float shrinkAmount = 0.15f;
    /**
     * Fraction of the half-width at which the full shrink is reached.
     */
    public float shrinkDistance = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float midpoint = getWidth() / 2f;
        float distanceEnd = shrinkDistance * midpoint;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f;
            float distance = Math.min(distanceEnd, Math.abs(midpoint - childMidpoint));
            // Example: width 1000 gives a midpoint of 500 and a distanceEnd of 450. A child
            // centred at 275 is 225 away, so its scale is 1 - 0.15 × 0.5 = 0.925. A child centred
            // at 0 is capped at 450 and scales to 0.85.
            float scale = 1f - shrinkAmount * distance / distanceEnd;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
