/*
 * Turns a video file descriptor into one bitmap: the frame extractor gives a frame, and when its
 * config is not the format's config the frame is copied into that config and then passed to the
 * pool. The width and height arguments play no part in the result.
 */
package bitmapdecode;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import bitmappool.BitmapCache;
import imageformat.BitmapFormat;
import loadprovider.SourceDecoder;

/**
 * Decodes a video file into its first frame, in the request's format.
 */
public class FileDescriptorDecoder implements SourceDecoder<ParcelFileDescriptor, Bitmap> {
    public final FrameExtractor frameExtractor;
    public final BitmapCache bitmapPool;
    public final BitmapFormat format;

    public FileDescriptorDecoder(FrameExtractor frameExtractor, BitmapCache bitmapPool, BitmapFormat format) {
        this.frameExtractor = frameExtractor;
        this.bitmapPool = bitmapPool;
        this.format = format;
    }

    @Override
    public Bitmap decode(ParcelFileDescriptor source, int width, int height) throws IOException {
        Bitmap frame = frameExtractor.frameAt(source);
        // A null frame is returned as null, and a frame already in the wanted config is returned
        // itself, with no copy.
        if (frame == null || frame.getConfig() == format.config) {
            return frame;
        }
        // A frame in another format is copied, and the frame goes back to the pool.
        Bitmap copy = frame.copy(format.config, false);
        bitmapPool.a(frame);
        return copy;
    }
}
