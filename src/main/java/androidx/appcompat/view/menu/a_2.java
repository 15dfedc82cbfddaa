/*
 * Two helpers: one builds a two-entry HashMap from alternating keys and values, the other puts a
 * drawable resource into an ImageView directly, ignoring the requests argument.
 */
package androidx.appcompat.view.menu;

import android.widget.ImageView;

import java.util.HashMap;

/**
 * Map and image helpers.
 */
public final class a_2 {

    // A new map holding the two given entries.
    public static HashMap<String, Object> b(String firstKey, Object firstValue, String secondKey, Object secondValue) {
        // Entries are put in argument order. If secondKey equals firstKey, the second value
        // replaces the first and the map holds one entry.
        HashMap<String, Object> map = new HashMap<>();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }

    /**
     * Shows a drawable of the app in the view. The drawable is a local resource, so it is set
     * directly; the caller's image requests are not needed for it.
     */
    public static void c(int drawableRes, Object requests, ImageView imageView) {
        // Only drawableRes and imageView are used.
        imageView.setImageResource(drawableRes);
    }
}
