/*
 * Listener handed to a ViewAnimator for the bar's slide-out. Only the end event is handled, so a
 * cancelled slide-out leaves the bar's visibility and alpha as they were.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import animation.AnimationListenerAdapter;
import v9.ViewAnimator;

/**
 * Takes the url screen's bottom bar out of the layout once its slide-out has finished.
 */
public class BottomBarHideListener extends AnimationListenerAdapter {
    public final CommonUrlFragment fragment;

    public BottomBarHideListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(ViewAnimator animator) {
        // GONE, unlike INVISIBLE, also frees the space the bar took in the layout.
        fragment.bottomBar.setVisibility(View.GONE);
        // The slide-out faded the bar to nothing; showBottomBar only slides it back, so the
        // alpha is restored here.
        fragment.bottomBar.setAlpha(1f);
    }
}
