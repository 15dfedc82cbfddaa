/*
 * Closes the photo screen when a touch ends while the photo is zoomed below its normal scale,
 * unless the screen was opened from chat.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

import java.util.Objects;

public final class PhotoTouchListener implements View.OnTouchListener {
    public final Theme2ShowPhotoActivity activity;

    public PhotoTouchListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Theme2ShowPhotoActivity theme2ShowPhotoActivity = this.activity;
        Objects.requireNonNull(theme2ShowPhotoActivity);
        // Action 1 is MotionEvent.ACTION_UP, so the check runs once per gesture, when the finger
        // lifts.
        if (motionEvent.getAction() == 1 && theme2ShowPhotoActivity.photoView.getCurrentZoom() < 1.0f && !"chat".equals(theme2ShowPhotoActivity.from)) {
            theme2ShowPhotoActivity.onBackPressed();
        }
        // Returning false leaves the event unconsumed, so the touched view still receives it.
        return false;
    }
}
