// Stand-in for the image library's simple target (here s0.f_2): receives the decoded image, asked
// for at the given size (Integer.MIN_VALUE for the original size).
package s0;

import android.graphics.drawable.Drawable;
import android.util.Log;

public abstract class f_2<Z> {
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // The image is ready.
    public abstract void a(Z resource, r0.c<? super Z> transition);

    // The image could not be loaded; errorDrawable is the request's error image, if any.
    public void b(Exception e, Drawable errorDrawable) {
        // Logs a warning, where the image library's own target does nothing on a failed load.
        Log.w("ImageTarget", "image not loaded", e);
    }
}
