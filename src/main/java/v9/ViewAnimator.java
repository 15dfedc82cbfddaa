/*
 * Wraps one AnimatorSet for one view: the constructor has the technique fill the set, and play
 * sets the duration, attaches the listeners and starts it. Listeners receive this ViewAnimator
 * rather than the framework's Animator, so they can reach the target view.
 */
package v9;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

import y0.AnimationTechnique;

/**
 * One show or hide animation of a view, as ViewAnimations plays it.
 */
public class ViewAnimator {

    /**
     * Told when the animation starts, ends or is cancelled.
     */
    public interface Listener {
        void onAnimationStart(ViewAnimator animator);

        void onAnimationEnd(ViewAnimator animator);

        void onAnimationCancel(ViewAnimator animator);
    }

    public final AnimatorSet animatorSet = new AnimatorSet();
    public final View target;

    public ViewAnimator(AnimationTechnique technique, View target) {
        this.target = target;
        // The technique runs here, so any size it reads, such as the slide distance, is taken at
        // construction and not when play is called.
        technique.prepare(animatorSet, target);
    }

    public void play(long duration, List<Listener> listeners) {
        // An AnimatorSet applies its duration to every child animator, so all parts of a
        // technique, alpha and translation alike, run for the same time.
        animatorSet.setDuration(duration);
        for (Listener listener : listeners) {
            // Each listener gets its own adapter, which forwards the framework's start, end and
            // cancel calls to it with this ViewAnimator.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(ViewAnimator.this);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(ViewAnimator.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(ViewAnimator.this);
                }
            });
        }
        // Started only after every listener is attached, since start reports onAnimationStart
        // right away and a listener added later would miss it.
        animatorSet.start();
    }
}
