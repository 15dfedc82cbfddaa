/*
 * A mutable pair of decoders, one for the cache copy and one for the original source. Its public
 * fields can be swapped by any holder after construction.
 */
package loadprovider;

import android.graphics.Bitmap;

import bitmapdecode.CombinedDecoder;
import cachedecode.FileDecoder;

/**
 * The decoders of a bitmap request: one for the copy kept in the disk cache, one for the source
 * itself.
 */
public final class DecoderSet {
    public FileDecoder<Bitmap> cacheDecoder;
    public CombinedDecoder sourceDecoder;

    public DecoderSet(FileDecoder<Bitmap> cacheDecoder, CombinedDecoder sourceDecoder) {
        this.cacheDecoder = cacheDecoder;
        this.sourceDecoder = sourceDecoder;
    }
}
