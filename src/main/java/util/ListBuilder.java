/*
 * Only static helpers; the private constructor keeps the class from being instantiated. The list
 * from asList writes through to the array: set works, while add and remove throw
 * UnsupportedOperationException.
 */
package util;

import java.util.Arrays;
import java.util.List;

/**
 * Lists made from arrays.
 */
public final class ListBuilder {

    private ListBuilder() {
    }

    /**
     * A fixed-size list backed by the array.
     */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
