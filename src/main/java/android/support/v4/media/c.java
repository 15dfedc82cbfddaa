/*
 * Two small helpers: one reads the screen width in pixels from the context's display metrics, the
 * other joins three strings by appending them to a builder.
 */
package android.support.v4.media;

import android.content.Context;

/**
 * Screen size and text helpers.
 */
public final class c {

    // The screen width in pixels, used as the largest image size to ask for.
    public static int a(Context context) {
        // The display metrics come from the context's resources, so the width follows the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Appends three pieces and returns the whole text.
    public static String c(StringBuilder builder, String first, String second, String third) {
        // The builder is changed in place. The returned text includes whatever it held before.
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
