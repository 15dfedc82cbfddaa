/*
 * Query text helpers: one writes a quoted argument value followed by the next argument's name, the
 * other adds four fields to a GraphQLWriter selection in order.
 */
package androidx.constraintlayout.core.state;

import app.annotation.GraphQLWriter;

/**
 * Query text helpers.
 */
public final class m_2 {

    // Writes value as a quoted string, then the two given pieces, as in "x@y.z",password:
    public static void b(String value, StringBuilder builder, String separator, String nextName) {
        // value must not be null, because toString is called on it before the quoting.
        GraphQLWriter.appendQuotedString(builder, value.toString());
        builder.append(separator);
        builder.append(nextName);
    }

    // Adds four fields to the selection, in the given order.
    public static void c(GraphQLWriter<?> query, String first, String second, String third, String fourth) {
        // The fields are started in argument order, so the written selection follows that order.
        query.startField(first);
        query.startField(second);
        query.startField(third);
        query.startField(fourth);
    }
}
