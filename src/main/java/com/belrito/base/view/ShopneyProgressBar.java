/*
 * Wraps a platform indeterminate ProgressBar in a frame and tints it with the shop's primary
 * colour.
 */
package com.belrito.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import analytics.ShopUtils;

/**
 * A spinning loading indicator in the shop's primary colour.
 */
public class ShopneyProgressBar extends FrameLayout {

    public ProgressBar progressBar;

    public ShopneyProgressBar(Context context) {
        super(context);
        init(context);
    }

    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // In the layout editor preview the tint is skipped, so ShopUtils is not called there.
        if (!isInEditMode()) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ShopUtils.getPrimaryColor()));
        }
        // The spinner fills this frame and is centred in it.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
