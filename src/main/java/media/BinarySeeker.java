/*
 * A namespace only: the private constructor blocks instances, and the class holds the
 * TimestampConverter callback type.
 */
package media;

/**
 * Seeking in a media stream by binary search over its bytes.
 */
public final class BinarySeeker {

    private BinarySeeker() {
    }

    /**
     * Turns a seek time in microseconds into the value the search looks for in the stream.
     */
    public interface TimestampConverter {
        long convert(long value);
    }
}
