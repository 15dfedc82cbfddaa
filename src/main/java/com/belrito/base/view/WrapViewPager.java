/*
 * Lets a ViewPager size its height to its tallest page when wrapOuterContent is set. Otherwise
 * measuring is left to ViewPager as usual.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that, with wrapOuterContent set, is as tall as its tallest page (pages with their text
 * below the image); otherwise it keeps the height its layout gives it.
 */
public class WrapViewPager extends ViewPager {

    public boolean wrapOuterContent;

    public WrapViewPager(Context context) {
        super(context);
    }

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean wrapsContent() {
        return wrapOuterContent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapsContent()) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // With an unspecified height each page reports its natural height at the pager's
                // width.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Only pages currently added as children are counted; with none the pager measures
                // 0 tall.
                height = Math.max(height, child.getMeasuredHeight());
            }
            // EXACTLY fixes the pager at the tallest page's height for ViewPager's own measuring.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
