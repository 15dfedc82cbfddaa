/*
 * Shows a product's favourite heart by placing its Lottie animation on the first or last frame.
 * setFavorite jumps straight to a state, and refresh() flips the stored flag and animates only the
 * change to favourite.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The heart of a product: its animation (set by the screen) rests on the first frame when the
 * product is not a favourite and on the last frame when it is.
 */
public class ShopneyFavoriteView extends LottieAnimationView {

    public boolean favorite;

    public ShopneyFavoriteView(Context context) {
        super(context);
    }

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        // Cancelling first stops an animation still running from moving away from the frame set
        // next.
        cancelAnimation();
        setProgress(favorite ? 1f : 0f);
    }

    /**
     * The product's favourite state was just switched: the heart plays up to the new state, or
     * goes back to the first frame when the product is no longer a favourite.
     */
    public void refresh() {
        // refresh() only flips the flag and never reads the product, so call it exactly once per
        // real switch or the heart and the product will disagree.
        favorite = !favorite;
        if (favorite) {
            playAnimation();
        } else {
            cancelAnimation();
            setProgress(0f);
        }
    }
}
