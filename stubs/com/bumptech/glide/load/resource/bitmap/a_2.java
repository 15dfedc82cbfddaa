// Stand-in for the image library's downsampler (here com.bumptech.glide.load.resource.bitmap.a_2):
// decodes an image stream at the smallest power-of-two reduction that still covers the wanted
// size, into a pooled bitmap when one of that size is free.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {
    // How much of the stream is kept to read it again after its size has been read.
    private static final int MARK_LIMIT = 16 * 1024 * 1024;

    // width or height 0 (or less) decodes at the original size; null when the data is no image.
    public Bitmap a(InputStream source, a0.b_2 pool, int width, int height, Bitmap.Config config) throws IOException {
        BufferedInputStream in = new BufferedInputStream(source, 64 * 1024);
        in.mark(MARK_LIMIT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.reset();
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap reused = pool.c((options.outWidth + sample - 1) / sample, (options.outHeight + sample - 1) / sample, config);
        if (reused != null) {
            options.inMutable = true;
            options.inBitmap = reused;
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IllegalArgumentException e) {
                // The pooled bitmap did not fit: it goes back and the image is decoded anew.
                pool.a(reused);
                options.inBitmap = null;
                in.reset();
            }
        }
        return BitmapFactory.decodeStream(in, null, options);
    }
}
