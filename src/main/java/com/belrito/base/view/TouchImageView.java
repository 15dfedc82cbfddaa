/*
 * Shows an image on a matrix that starts fitted and centred in the view and is then changed by
 * pinch, drag and setZoom. The field scale tracks zoom relative to that fit, while imageMatrix
 * holds the real pixel transform. After every change keepInBounds centres an image smaller than
 * the view, or closes any gap at the edges of a larger one. A new size or a new drawable resets
 * everything to the fit.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that can be pinched to zoom and dragged while zoomed. The zoom is relative to the
 * image fitted in the view; pinching below 1x is allowed so the screen can spring it back.
 */
public class TouchImageView extends AppCompatImageView {

    public static final float MIN_SCALE = 0.5f;
    public static final float FIT_SCALE = 1f;
    public static final float MAX_SCALE = 4f;

    public Matrix imageMatrix = new Matrix();
    /**
     * 1 means the fit chosen by fitImage, not the drawable's own pixel size.
     */
    public float scale = FIT_SCALE;
    public float lastX;
    public float lastY;
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The wanted zoom is clamped, and the step actually applied is worked out again
                // from the clamped value. For example, scale 3.5 with factor 1.5 would give 5.25,
                // which is clamped to 4, so the step becomes 4/3.5, about 1.14.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                // Scaling around the pinch focus keeps the point between the fingers still on
                // screen.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    /**
     * Back to 1x with the whole image centred in the view.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // The imageMatrix null check matters because the superclass constructor can call
        // setImageDrawable before this class's field initialisers run. A view that has not been
        // laid out yet, or a drawable with no size, is left alone.
        if (imageMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio makes the whole image fit. For example, a 1000x800 view and a
        // 2000x1000 image give fit 0.5, so the image shows at 1000x500 and is moved down by
        // (800-500)/2 = 150.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        imageMatrix.reset();
        imageMatrix.postScale(fit, fit);
        imageMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * fit) / 2f);
        scale = FIT_SCALE;
        setImageMatrix(imageMatrix);
    }

    public float getCurrentZoom() {
        return scale;
    }

    /**
     * Zooms to the given factor around the centre of the view.
     */
    public void setZoom(float zoom) {
        // Unlike a pinch, the value is not clamped to MIN_SCALE and MAX_SCALE.
        float factor = zoom / scale;
        scale = zoom;
        imageMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        keepInBounds();
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch is tracked alongside the drag
        // logic below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging works only while zoomed past the fit and not during a pinch, so a
                // two-finger gesture does not also pan.
                if (scale > FIT_SCALE && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                    setImageMatrix(imageMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When one finger lifts, tracking moves to the other one so the next move does not
                // jump by the distance between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            default:
                break;
        }
        // While zoomed the view keeps the gesture from a surrounding pager.
        getParent().requestDisallowInterceptTouchEvent(scale > FIT_SCALE);
        // Always claims the event so later events of the gesture keep coming to this view.
        return true;
    }

    /**
     * Moves the image back so no empty space shows where the image is larger than the view.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Size of the image as drawn, from the matrix's current scale.
        float width = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float height = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float dx = boundDelta(values[Matrix.MTRANS_X], width, getWidth());
        float dy = boundDelta(values[Matrix.MTRANS_Y], height, getHeight());
        imageMatrix.postTranslate(dx, dy);
    }

    private static float boundDelta(float trans, float size, float viewSize) {
        // Smaller than the view: the delta centres it. For example, view 1000, image 600 and trans
        // 300 give (1000-600)/2 - 300 = -100, so the image ends at 200.
        if (size <= viewSize) {
            return (viewSize - size) / 2f - trans;
        }
        // Larger than the view with a gap at the start edge: it moves back by trans so that edge
        // touches the view's edge.
        if (trans > 0) {
            return -trans;
        }
        // Gap at the end edge. For example, view 1000, image 2000 and trans -1200 end at 800, so
        // the image moves 200 and ends at -1000.
        if (trans + size < viewSize) {
            return viewSize - trans - size;
        }
        return 0;
    }
}
