/*
 * Decodes an image stream into a bitmap by passing the stream, the pool, the requested size and
 * the format's config to the downsampler; all decoding is done there.
 */
package bitmapdecode;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import bitmappool.BitmapCache;
import imageformat.BitmapFormat;
import loadprovider.SourceDecoder;

/**
 * Decodes an image stream with the downsampler, in the request's format.
 */
public class StreamDecoder implements SourceDecoder<InputStream, Bitmap> {
    public final com.bumptech.glide.load.resource.bitmap.a_2 downsampler;
    public final BitmapCache bitmapPool;
    public final BitmapFormat format;

    public StreamDecoder(com.bumptech.glide.load.resource.bitmap.a_2 downsampler, BitmapCache bitmapPool, BitmapFormat format) {
        this.downsampler = downsampler;
        this.bitmapPool = bitmapPool;
        this.format = format;
    }

    @Override
    public Bitmap decode(InputStream source, int width, int height) throws IOException {
        // The config is the one fixed at construction, so every decode by this decoder asks for
        // the same config.
        return downsampler.a(source, bitmapPool, width, height, format.config);
    }
}
