/*
 * Two helpers: one applies an app font weight to a BelritoTextView, the other wraps a name between
 * two characters in a builder.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;

import com.belrito.base.view.BelritoTextView;

import analytics.ShopUtils;
import model.FontSize;

/**
 * Text helpers shared by the adapters and the query writers.
 */
public final class i_2 {

    /**
     * Sets the app font of the given weight on a text view; the font is looked up through
     * context and applied through viewContext.
     */
    public static void b(FontSize fontSize, Context context, BelritoTextView textView, Context viewContext) {
        // The weight's toString value is the font name passed to ShopUtils.getFontResId, which
        // resolves it against context.
        textView.setFont(viewContext, ShopUtils.getFontResId(context, fontSize.toString()));
    }

    // Appends a character, a name and a character, as in "(first:" or ",currencyCode}".
    public static void c(StringBuilder builder, char before, String name, char after) {
        // For example, '(', "first", ':' appends "(first:".
        builder.append(before);
        builder.append(name);
        builder.append(after);
    }
}
