// Stands for the Storefront GraphQL client: the base of its query builders, which write the
// GraphQL text of a selection set into one shared StringBuilder.
package app.annotation;

/**
 * A selection set being written. Every builder of one query shares the same StringBuilder, so a
 * nested builder continues the text of its parent.
 */
public abstract class GraphQLWriter<T extends GraphQLWriter<T>> {

    public final StringBuilder builder;
    // Fields after the first are separated by a comma.
    private boolean firstSelection = true;

    protected GraphQLWriter(StringBuilder builder) {
        this.builder = builder;
    }

    /**
     * Writes "\"text\"" with quotes, backslashes and control characters escaped.
     */
    public static void appendQuotedString(StringBuilder builder, String text) {
        builder.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    builder.append('\\').append(c);
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        builder.append('"');
    }

    /**
     * Writes a field name, preceded by a comma unless it is the first of this selection.
     */
    public void startField(String fieldName) {
        if (this.firstSelection) {
            this.firstSelection = false;
        } else {
            this.builder.append(',');
        }
        this.builder.append(fieldName);
    }

    /**
     * Opens "... on Type{"; the caller closes the brace when its fields are written.
     */
    public void startInlineFragment(String typeName) {
        if (this.firstSelection) {
            this.firstSelection = false;
        } else {
            this.builder.append(',');
        }
        this.builder.append("... on ").append(typeName).append('{');
    }

    @Override
    public String toString() {
        return this.builder.toString();
    }
}
