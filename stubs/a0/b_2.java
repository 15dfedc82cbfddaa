// Stand-in for the image library's bitmap pool (here a0.b_2): keeps bitmaps that are no longer
// shown so a transformation can draw into one of the same size instead of allocating.
package a0;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class b_2 {
    private static final int MAX_SIZE = 8;
    private final List<Bitmap> bitmaps = new ArrayList<>();

    // A pooled bitmap of that size and config, cleared, or null when none is free.
    public synchronized Bitmap c(int width, int height, Bitmap.Config config) {
        Iterator<Bitmap> it = bitmaps.iterator();
        while (it.hasNext()) {
            Bitmap bitmap = it.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                it.remove();
                bitmap.eraseColor(0);
                return bitmap;
            }
        }
        return null;
    }

    // Gives a bitmap back to the pool.
    public synchronized void a(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
            return;
        }
        if (bitmaps.size() >= MAX_SIZE) {
            bitmaps.remove(0);
        }
        bitmaps.add(bitmap);
    }
}
