/*
 * Feeds each frame of a zoom animation into the photo view by setting its zoom to the animator's
 * current value. The animator must produce Float values, otherwise the cast throws
 * ClassCastException.
 */
package app.callbacks2;

import android.animation.ValueAnimator;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

import java.util.Objects;

public final class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Theme2ShowPhotoActivity activity;

    public ZoomAnimatorUpdateListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Theme2ShowPhotoActivity theme2ShowPhotoActivity = this.activity;
        Objects.requireNonNull(theme2ShowPhotoActivity);
        theme2ShowPhotoActivity.photoView.setZoom(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
