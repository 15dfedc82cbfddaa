/*
 * Start, end and cancel each get an empty body, so BottomBarHideListener, for one, overrides only
 * onAnimationEnd.
 */
package animation;

import v9.ViewAnimator;

/**
 * A view animation listener that ignores every event; subclasses override the ones they need.
 */
public abstract class AnimationListenerAdapter implements ViewAnimator.Listener {

    @Override
    public void onAnimationStart(ViewAnimator animator) {
    }

    @Override
    public void onAnimationEnd(ViewAnimator animator) {
    }

    @Override
    public void onAnimationCancel(ViewAnimator animator) {
    }
}
