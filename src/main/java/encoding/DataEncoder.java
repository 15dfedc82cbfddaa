/*
 * Strategy for writing cached data to a stream, identified by a string.
 */
package encoding;

import java.io.OutputStream;

/**
 * Writes data of a cached resource to a stream; the id names the encoder in cache keys.
 */
public interface DataEncoder<T> {
    // False when the data could not be written.
    boolean encode(T data, OutputStream os);

    String getId();
}
