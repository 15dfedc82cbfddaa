/*
 * Appends a name, two characters and a second name to a builder in one call. It is used to write
 * query text without intermediate strings.
 */
package android.support.v4.media;

/**
 * Text helpers.
 */
public final class e_2 {

    // Appends name, char, char, name, as in "currencyCode},maxVariantPrice".
    public static void d(StringBuilder builder, String firstName, char first, char second, String secondName) {
        // Order matters: for instance, "a", '}', ',', "b" produces "a},b".
        builder.append(firstName);
        builder.append(first);
        builder.append(second);
        builder.append(secondName);
    }
}
