/*
 * Holds two static helpers: one writes a string preference synchronously, and the other applies a
 * named font size and letter spacing to a text view.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrito.base.view.BelritoTextView;

import analytics.ShopUtils;
import model.FontSize;

public final class UiHelper {
    public static void saveString(SharedPreferences sharedPreferences, String key, String value) {
        // commit writes the change before returning, so the caller blocks until the write
        // finishes, unlike apply.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void applyFontAndSpacing(FontSize fontSize, Context context, BelritoTextView textView, Context viewContext, float spacing) {
        textView.applyFont(viewContext, ShopUtils.getFontResId(context, fontSize.toString()));
        textView.setSpacing(spacing);
    }
}
