package androidx.constraintlayout.core.state;

/**
 * Query text helper.
 */
public final class k_2 {

    // Appends name, separator, name, as in "amount,currencyCode".
    public static void c(StringBuilder builder, String firstName, char separator, String secondName) {
        builder.append(firstName);
        builder.append(separator);
        builder.append(secondName);
    }
}
