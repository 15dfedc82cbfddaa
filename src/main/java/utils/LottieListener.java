/*
 * Attached as a listener to the animator of a Lottie view, it makes the view visible as playback
 * starts and takes it out of the layout with GONE when playback ends.
 */
package utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The add-to-cart animation of the product page is shown only while it plays.
 */
public class LottieListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;

    public LottieListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        animationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A cancelled animation ends here too, since the framework calls onAnimationEnd after
        // onAnimationCancel, so a cancel also hides the view.
        animationView.setVisibility(View.GONE);
    }
}
