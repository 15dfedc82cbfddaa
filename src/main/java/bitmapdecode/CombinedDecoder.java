/*
 * Decodes a bitmap by first trying the stream decoder and falling back to the file descriptor
 * decoder. Both decoders receive the same target width and height. The fallback runs when the
 * stream is missing, its decode returns null, or it throws while a descriptor is available.
 */
package bitmapdecode;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a source that can be read as an image stream or, for a video, through its file
 * descriptor: the stream is tried first.
 */
public class CombinedDecoder {
    public final StreamDecoder streamDecoder;
    public final FileDescriptorDecoder fileDescriptorDecoder;

    public CombinedDecoder(StreamDecoder streamDecoder, FileDescriptorDecoder fileDescriptorDecoder) {
        this.streamDecoder = streamDecoder;
        this.fileDescriptorDecoder = fileDescriptorDecoder;
    }

    // Either source may be null; null when neither gives an image.
    public Bitmap decode(InputStream stream, ParcelFileDescriptor fileDescriptor, int width, int height) throws IOException {
        Bitmap result = null;
        if (stream != null) {
            // The stream's IOException is swallowed only when a descriptor can be tried next. With
            // no descriptor, it is rethrown.
            try {
                result = streamDecoder.decode(stream, width, height);
            } catch (IOException e) {
                if (fileDescriptor == null) {
                    throw e;
                }
            }
        }
        // A null bitmap from the stream also triggers the fallback, not just an exception.
        if (result == null && fileDescriptor != null) {
            result = fileDescriptorDecoder.decode(fileDescriptor, width, height);
        }
        return result;
    }
}
