/*
 * Writes one field of an inline fragment into query text: the writer is told to open the fragment
 * first, then the field name and the character after it are appended to builder, in that order.
 */
package androidx.constraintlayout.core.state;

import app.annotation.GraphQLWriter;

/**
 * Query text helper.
 */
public final class n_2 {

    // Opens the inline fragment for typeName and writes one field with the character after it,
    // as in "...on PricingPercentageValue{percentage}".
    public static void a(GraphQLWriter<?> writer, String typeName, StringBuilder builder, String fieldName, char after) {
        writer.startInlineFragment(typeName);
        builder.append(fieldName);
        builder.append(after);
    }
}
