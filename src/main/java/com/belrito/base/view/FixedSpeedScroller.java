/*
 * Both startScroll overloads replace the requested duration with the one given to the constructor,
 * so every scroll started through them lasts exactly duration ms.
 */
package com.belrito.base.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A pager scroller whose page turns always take the same time, whatever the pager asks.
 */
public class FixedSpeedScroller extends Scroller {

    public int duration;

    public FixedSpeedScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the stored one.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
