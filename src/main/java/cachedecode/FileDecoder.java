/*
 * Opens a cache file as a stream and lets the wrapped stream decoder produce the result, with the
 * same width and height.
 */
package cachedecode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import loadprovider.SourceDecoder;

/**
 * Decodes a file of the disk cache by reading it with a stream decoder.
 */
public class FileDecoder<Z> implements SourceDecoder<File, Z> {
    public final SourceDecoder<InputStream, Z> streamDecoder;

    public FileDecoder(SourceDecoder<InputStream, Z> streamDecoder) {
        this.streamDecoder = streamDecoder;
    }

    @Override
    public Z decode(File source, int width, int height) throws IOException {
        // try-with-resources closes the stream whether the decoder returns or throws; a missing
        // file throws FileNotFoundException, which is an IOException.
        try (InputStream in = new FileInputStream(source)) {
            return streamDecoder.decode(in, width, height);
        }
    }
}
