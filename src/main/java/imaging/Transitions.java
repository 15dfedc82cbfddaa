/*
 * Holds the fade-in a request uses unless it sets another transition or calls dontAnimate().
 */
package imaging;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * How a loaded image appears in its view.
 */
public final class Transitions {
    // A short fade-in.
    public static final r0.c<Bitmap> DEFAULT = new r0.c<Bitmap>() {
        @Override
        public boolean a(Bitmap current, ImageView view) {
            view.setAlpha(0f);
            view.setImageBitmap(current);
            view.animate().alpha(1f).setDuration(200L).start();
            // Returning true tells ImageRequest the bitmap is already set.
            return true;
        }
    };

    private Transitions() {
    }
}
