// Stands for the view-animation library's base animator: a subclass fills animatorGroup for a view
// in prepare(), and animate() plays the group on that view.
package viewanim;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimation {
    public AnimatorSet animatorGroup = new AnimatorSet();

    /**
     * Adds the animators for target to animatorGroup.
     */
    public abstract void prepare(View view);

    /**
     * Prepares the group for target and starts it over the given duration.
     */
    public void animate(View target, long duration) {
        prepare(target);
        animatorGroup.setDuration(duration);
        animatorGroup.start();
    }
}
