/*
 * Each constant fills a given AnimatorSet with the property animators of one effect, all played
 * together, and ViewAnimator calls prepare once for its view. The fades change only alpha; the
 * slides change alpha and translationY at once, with the travel measured from the view's place in
 * its parent.
 */
package y0;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ways a view can be shown or hidden by ViewAnimations: fading, or sliding across the bottom
 * edge of its parent while fading.
 */
public enum AnimationTechnique {
    FadeIn {
        @Override
        public void prepare(AnimatorSet animatorSet, View target) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
        }
    },
    FadeOut {
        @Override
        public void prepare(AnimatorSet animatorSet, View target) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 0f));
        }
    },
    SlideInUp {
        @Override
        public void prepare(AnimatorSet animatorSet, View target) {
            // SlideInUp starts the view that distance lower and ends at translationY 0; with the
            // 600 px of the example it starts with its top on the parent's bottom edge and rises
            // into place while fading in.
            float distance = slideDistance(target);
            animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target, "translationY", distance, 0f));
        }
    },
    SlideOutDown {
        @Override
        public void prepare(AnimatorSet animatorSet, View target) {
            // SlideOutDown is the reverse: from its own place down by the distance, so it leaves
            // across the parent's bottom edge as it fades out.
            float distance = slideDistance(target);
            animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(target, "translationY", 0f, distance));
        }
    };

    /**
     * Adds the animators of this technique for target to the set.
     */
    public abstract void prepare(AnimatorSet animatorSet, View target);

    // From the view's top down to the bottom of its parent, e.g. 600 px for a view at 1400 px in
    // a 2000 px parent.
    static float slideDistance(View target) {
        // The parent must be a ViewGroup, and a view without a parent fails here with
        // NullPointerException; before layout both sizes are 0, which gives no travel at all.
        return ((ViewGroup) target.getParent()).getHeight() - target.getTop();
    }
}
