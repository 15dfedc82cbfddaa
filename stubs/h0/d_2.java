// Stand-in for the image library's bitmap transformation (here h0.d_2): turns a decoded bitmap
// into the one shown, for example a circle crop; the id keys the transformed image in the cache.
package h0;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class d_2 {
    public d_2(Context context) {
    }

    public abstract Bitmap b(a0.b_2 pool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract String getId();
}
