/*
 * Base for named annotations whose string form is "@" followed by the name, e.g. "@Override".
 */
package app.annotation;

public abstract class AnnotationBase {

    public final String name;

    public AnnotationBase(String name) {
        this.name = name;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("@");
        builder.append(this.name);
        return builder.toString();
    }
}
