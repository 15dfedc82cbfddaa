/*
 * String concatenation of three parts, plus a shortcut that starts an activity class from any
 * context with a plain intent.
 */
package androidx.activity.result;

import android.content.Context;
import android.content.Intent;

/**
 * Text and navigation helpers.
 */
public final class a_2 {

    // The three pieces joined in order.
    public static String b(String first, String second, String third) {
        // A null piece is appended as the text "null", following Java string concatenation.
        return first + second + third;
    }

    // Opens the given screen from context.
    public static void c(Context context, Class<?> screen) {
        // The intent carries no extras or flags, only the target class.
        context.startActivity(new Intent(context, screen));
    }
}
