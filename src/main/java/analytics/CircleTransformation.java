/*
 * Turns an input bitmap into a circle whose diameter is its shorter edge, drawing into a bitmap
 * from the supplied pool when one is returned.
 */
package analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircleTransformation extends h0.d_2 {

    public CircleTransformation(Context context) {
        super(context);
    }

    // Crops a centered square and draws it as a circle
    @Override
    public Bitmap b(a0.b_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) return null;

        // Example: a 300x200 input gives size 200, x = 50 and y = 0, so 50 px are trimmed from
        // each side.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(toTransform, x, y, size, size);

        // outWidth and outHeight are ignored, so the output is always size by size. A null from
        // pool.c falls back to a freshly created bitmap.
        Bitmap result = pool.c(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // A radius of size/2 centred at (r, r) touches all four edges. The shader bitmap matches
        // the canvas exactly, so CLAMP never stretches anything.
        canvas.drawCircle(r, r, r, paint);

        return result;
    }

    @Override
    public String getId() {
        // The id is the class name, so it is identical for every instance.
        return CircleTransformation.class.getName();
    }
}
