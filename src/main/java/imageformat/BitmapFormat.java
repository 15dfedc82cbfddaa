/*
 * Maps each decode format choice to the Bitmap.Config it decodes to; the decoders read it from the
 * public config field.
 */
package imageformat;

import android.graphics.Bitmap;

/**
 * The pixel format a bitmap request decodes to. RGB_565 takes half the memory and has no alpha;
 * it is what a bitmap request uses unless another format is chosen.
 */
public enum BitmapFormat {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888),
    PREFER_RGB_565(Bitmap.Config.RGB_565);

    public final Bitmap.Config config;

    BitmapFormat(Bitmap.Config config) {
        this.config = config;
    }
}
