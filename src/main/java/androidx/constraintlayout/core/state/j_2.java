package androidx.constraintlayout.core.state;

/**
 * Query text helper.
 */
public final class j_2 {

    // Appends char, name, char, name, as in "{amount,currencyCode".
    public static void b(StringBuilder builder, char first, String firstName, char second, String secondName) {
        builder.append(first);
        builder.append(firstName);
        builder.append(second);
        builder.append(secondName);
    }
}
