/*
 * One helper starts a new builder from two strings. The other adds four field names, in order, to
 * a GraphQLWriter selection, so a query is built with one call instead of four.
 */
package android.support.v4.media;

import app.annotation.GraphQLWriter;

/**
 * Text and query helpers.
 */
public final class f_2 {

    // A builder holding the two pieces, ready for more.
    public static StringBuilder b(String first, String second) {
        // A fresh builder is returned, so the caller owns it and can keep appending.
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    // Adds four fields to the selection, in the given order.
    public static void c(GraphQLWriter<?> query, String first, String second, String third, String fourth) {
        // Each field is started in the order given, so swapping the arguments changes the query
        // text.
        query.startField(first);
        query.startField(second);
        query.startField(third);
        query.startField(fourth);
    }
}
