/*
 * Runs one of two screen follow-ups picked by kind, casting target to the activity that follow-up
 * needs. Kind 1 re-enables the basket's checkout and discount buttons. Any other kind ends a
 * product detail screen's entry animation by hiding the overlay image and making the image pager
 * fully opaque.
 */
package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

/**
 * The app's own Runnable (not ExoPlayer code); kind picks the job and target must be the type
 * that case casts to.
 */
public final class c0_2 implements Runnable {
    /**
     * Must be a CommonBasketActivity for kind 1 and a Theme5ProductDetailActivity for every other
     * kind, or the cast throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public c0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // No discount code to apply: the buttons disabled for it are enabled again.
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                activity.checkoutButton.setEnabled(true);
                activity.discountButton.setEnabled(true);
                return;
            }
            // Every kind other than 1 lands here, not only one specific value.
            default: {
                // The entry animation is over: the overlay image goes and the pager shows fully.
                Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) this.target;
                activity.getAnimationImage().setVisibility(View.GONE);
                activity.getImagePager().setAlpha(1.0f);
                return;
            }
        }
    }
}
