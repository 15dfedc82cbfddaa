/*
 * Appends a name, a character, a second name and a character to a builder, the pattern used for
 * nested query field lists.
 */
package androidx.constraintlayout.core.state;

/**
 * Query text helper.
 */
public final class l_2 {

    // Appends name, char, name, char, as in "minVariantPrice{currencyCode,".
    public static void a(StringBuilder builder, String firstName, char first, String secondName, char second) {
        // For example, "minVariantPrice", '{', "currencyCode", ',' appends
        // "minVariantPrice{currencyCode,".
        builder.append(firstName);
        builder.append(first);
        builder.append(secondName);
        builder.append(second);
    }
}
