package app.annotation;

import android.support.v4.media.e_2;

public abstract class AnnotationBase {

    public final String name;

    public AnnotationBase(String name) {
        this.name = name;
    }

    public String toString() {
        StringBuilder builder = e_2.b("@");
        builder.append(this.name);
        return builder.toString();
    }
}
