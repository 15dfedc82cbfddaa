/*
 * Creates a new StringBuilder that already holds two strings, in order, for further appending.
 */
package android.support.v4.media;

/**
 * Text helper.
 */
public final class g_2 {

    // A builder holding the two pieces, ready for more.
    public static StringBuilder a(String first, String second) {
        // A fresh builder is made on every call; it shares no state with other callers.
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
