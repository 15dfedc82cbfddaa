/*
 * Appends named arguments to a shared StringBuilder, opening the list with '(' on the first
 * argument and separating later ones with ','; names are tracked per builder, so a repeated name
 * throws.
 */
package app.annotation;

import androidx.appcompat.view.a_2;

import java.util.HashSet;
import java.util.Set;

public abstract class AnnotationArgsBuilder {

    public final StringBuilder builder;
    public final Set<String> names = new HashSet<>();
    public boolean first;

    public AnnotationArgsBuilder(StringBuilder builder, boolean first) {
        this.builder = builder;
        this.first = first;
    }

    /**
     * Writes only "name:" with no value; e.g. starting with first true, adding a then b appends
     * "(a:,b:".
     */
    public void addArgument(String name) {
        if (!this.names.add(name)) {
            throw new RuntimeException(a_2.b("Already specified argument ", name));
        } else {
            if (this.first) {
                this.first = false;
                this.builder.append('(');
            } else {
                this.builder.append(',');
            }

            this.builder.append(name);
            this.builder.append(':');
        }
    }
}
