/*
 * Null check that hands back its argument unchanged, so it can wrap an expression in place.
 */
package com.google.gson.internal;

/**
 * Argument check.
 */
public final class o_2 {

    // Returns the value, or throws if it is null.
    public static <T> T a(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
