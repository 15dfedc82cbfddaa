/*
 * Sets a dialog button's text from a string resource, upper-cased in the default locale.
 */
package androidx.core.widget;

import android.content.res.Resources;
import android.widget.TextView;

/**
 * Dialog button helper.
 */
public final class e_2 {

    // Sets the string as the button's text in capitals, as the dialog buttons show it.
    public static void a(Resources resources, int stringRes, TextView button) {
        button.setText(resources.getString(stringRes).toUpperCase());
    }
}
