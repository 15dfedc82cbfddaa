/*
 * Stateless static helpers behind a private constructor.
 */
package utils;

import android.content.res.Resources;
import android.widget.TextView;

/**
 * Small view helpers of the showcase screens.
 */
public final class OrderLines {
    private OrderLines() {
    }

    // Shows the string in capitals, as labels on product images are.
    public static void setTextFromResource(Resources resources, int stringRes, TextView textView) {
        // toUpperCase uses the device's default locale, so the capitals follow that locale's
        // rules.
        textView.setText(resources.getString(stringRes).toUpperCase());
    }

    // The width of one of `count` items across `width`, after `gaps` spacings of `spacing` each.
    public static int calculateSpanSize(int gaps, int spacing, int width, int count) {
        // Integer division drops the remainder: a width of 1001 with 2 gaps of 20 and 3 items
        // gives (1001 - 40) / 3 = 320, the leftover pixel lost; a count of 0 throws
        // ArithmeticException.
        return (width - gaps * spacing) / count;
    }
}
