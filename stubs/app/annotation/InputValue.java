// Stands for the Storefront GraphQL client: an optional field of an input object. A field that is
// not defined is left out of the query text, while a defined null is written as null.
package app.annotation;

import java.io.Serializable;

public final class InputValue<T> implements Serializable {

    public final T value;
    public final boolean defined;

    private InputValue(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    /**
     * A defined value, null included.
     */
    public static <T> InputValue<T> value(T value) {
        return new InputValue<>(value, true);
    }

    /**
     * Defined only when the value is not null.
     */
    public static <T> InputValue<T> optional(T value) {
        return value != null ? new InputValue<>(value, true) : undefined();
    }

    public static <T> InputValue<T> undefined() {
        return new InputValue<>(null, false);
    }
}
