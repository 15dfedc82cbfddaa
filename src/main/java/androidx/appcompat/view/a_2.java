/*
 * Joins two strings with Java concatenation.
 */
package androidx.appcompat.view;

/**
 * Text helper.
 */
public final class a_2 {

    // The two pieces joined, as in "Already specified argument first".
    public static String b(String first, String second) {
        // The result is first followed directly by second, with no separator.
        return first + second;
    }
}
