/*
 * Builds a HashMap with exactly one entry from the given key and value, typed by the value.
 */
package android.support.v4.media;

import java.util.HashMap;

/**
 * Map helper for event parameters and request headers.
 */
public final class a_2 {

    // A new map holding the one given entry.
    public static <V> HashMap<String, V> b(String key, V value) {
        // A new map is made on every call, so callers may freely add to the result.
        HashMap<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
