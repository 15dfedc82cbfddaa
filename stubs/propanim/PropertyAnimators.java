// Stands for the property-animation library the view animations are built on: an animator that
// moves one named property of a view (alpha, scaleX, translationX, ...) through the given values.
package propanim;

import android.animation.ObjectAnimator;

public final class PropertyAnimators {

    private PropertyAnimators() {
    }

    /**
     * Animates the float property through the values in order, e.g. 0.1f, 0.475f, 1f.
     */
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
