/*
 * A small builder: with picks the technique, the caller sets duration and listeners on the
 * Builder's public fields, and playOn builds a ViewAnimator that is already running when it is
 * returned.
 */
package y0;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import v9.ViewAnimator;

/**
 * Plays a show or hide animation on a view: pick the technique with with(), set the duration and
 * listeners, then playOn() the view.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    public static Builder with(AnimationTechnique technique) {
        return new Builder(technique);
    }

    public static final class Builder {
        public final AnimationTechnique technique;
        // In milliseconds.
        public long duration = 1000L;
        public final List<ViewAnimator.Listener> listeners = new ArrayList<>();

        public Builder(AnimationTechnique technique) {
            this.technique = technique;
        }

        /**
         * Each call makes a new ViewAnimator, so one builder can play its technique on several
         * views, all sharing the same listener list and duration.
         */
        public ViewAnimator playOn(View target) {
            ViewAnimator animator = new ViewAnimator(technique, target);
            animator.play(duration, listeners);
            return animator;
        }
    }
}
