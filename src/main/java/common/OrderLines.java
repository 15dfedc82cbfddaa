/*
 * Static text helpers for dialog views; the private constructor prevents instances.
 */
package common;

import android.content.res.Resources;
import android.widget.TextView;

/**
 * Small view helpers of the dialogs.
 */
public final class OrderLines {
    private OrderLines() {
    }

    // Buttons show their titles in capitals.
    public static void setText(Resources resources, int stringRes, TextView textView) {
        // toUpperCase() with no locale argument follows the device's default locale.
        textView.setText(resources.getString(stringRes).toUpperCase());
    }
}
