package android.support.v4.media;

import java.util.HashMap;

/**
 * Map helper for event and request parameters.
 */
public final class a_2 {

    // A new map holding the one given entry.
    public static HashMap<String, Object> b(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
