/*
 * One static method behind a private constructor. applyFontWithSpacing resolves the resource id of
 * the font named by fontSize.toString(), sets that font on the view, and then sets the letter
 * spacing, so the font is always applied before the spacing.
 */
package app.callbacks2;

import android.content.Context;

import com.belrito.base.view.BelritoTextView;

import analytics.ShopUtils;
import model.FontSize;

/**
 * Sets the app font of a weight on a text view, with letter spacing (in ems).
 */
public final class FontStyler {

    private FontStyler() {
    }

    /**
     * The font is looked up through context and applied through viewContext, as
     * androidx.constraintlayout.core.state.i_2.b does; spacing 0.125 is an eighth of an em.
     */
    public static void applyFontWithSpacing(FontSize fontSize, Context context, BelritoTextView textView,
                                            Context viewContext, float spacing) {
        textView.setFont(viewContext, ShopUtils.getFontResId(context, fontSize.toString()));
        textView.setSpacing(spacing);
    }
}
