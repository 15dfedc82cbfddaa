/*
 * Appends four strings, in order, to a given builder, changing the builder in place.
 */
package android.support.v4.media;

/**
 * Text helper.
 */
public final class h_2 {

    // Appends four pieces in order.
    public static void b(StringBuilder builder, String first, String second, String third, String fourth) {
        // No separators are added; the caller supplies any commas or braces inside the pieces.
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
