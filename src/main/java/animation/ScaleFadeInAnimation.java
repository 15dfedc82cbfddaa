/*
 * Fades the view in while it grows from a tenth of its size and slides in from the left.
 */
package animation;

import android.view.View;

import propanim.PropertyAnimators;
import viewanim.BaseAnimation;

public class ScaleFadeInAnimation extends BaseAnimation {
    @Override
    public void prepare(View view) {
        animatorGroup.playTogether(PropertyAnimators.ofFloat(view, "scaleX", 0.1f, 0.475f, 1f),
                PropertyAnimators.ofFloat(view, "scaleY", 0.1f, 0.475f, 1f),
                PropertyAnimators.ofFloat(view, "translationX", -view.getRight(), 48.0f, 0.0f),
                PropertyAnimators.ofFloat(view, "alpha", 0.0f, 1f, 1f));
    }
}
