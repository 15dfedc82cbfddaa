/*
 * T is the source type and Z the decoded result; decode may throw IOException when reading the
 * source fails.
 */
package loadprovider;

import java.io.IOException;

/**
 * Decodes a source (a stream, a file, a file descriptor) into a resource at about the given size;
 * 0 for either side keeps the original size.
 */
public interface SourceDecoder<T, Z> {
    Z decode(T source, int width, int height) throws IOException;
}
