/*
 * Loads fonts from assets/fonts once each and keeps them in a map, keyed by file name, inside a
 * lazily created shared instance.
 */
package analytics;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class TypefaceCache {

    public static TypefaceCache instance;

    public HashMap<String, Typeface> typefaces = new HashMap<>();

    public static Typeface getTypeface(Context context, String fontFilename) {
        // A null or empty name returns null without creating the cache.
        if (TextUtils.isEmpty(fontFilename)) {
            return null;
        }

        if (instance == null) {
            instance = new TypefaceCache();
        }

        Typeface typeface = instance.typefaces.get(fontFilename);
        if (typeface == null) {
            try {
                // Example: "Title.ttf" loads from "fonts/Title.ttf". A failed load is logged, not
                // cached, and returns null, so the next call tries again.
                typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontFilename);
                instance.typefaces.put(fontFilename, typeface);
            } catch (Exception e) {
                Log.e("TypefaceUtil", "Fonts must be stored under assets/fonts and full file name must be provided : " + fontFilename);
            }
        }
        return typeface;
    }
}
