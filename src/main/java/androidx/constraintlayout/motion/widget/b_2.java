/*
 * Two static helpers: one builds a Collator for a locale so text can be sorted by that locale's
 * rules, and the other iterates the ids of the basket items held in the application's basket map.
 */
package androidx.constraintlayout.motion.widget;

import com.belrito.BelritoApplication;

import java.text.Collator;
import java.util.Iterator;
import java.util.Locale;

/**
 * Sorting and basket helpers.
 */
public final class b_2 {

    // A collator for the given language and country; empty strings give the root locale.
    public static Collator a(String language, String country) {
        // For example, "de" and "AT" give a collator that orders strings by that locale's rules.
        return Collator.getInstance(new Locale(language, country));
    }

    // The ids of the items in the basket, in the order they were added.
    public static Iterator<String> b(BelritoApplication application) {
        return application.getBasketItems().keySet().iterator();
    }
}
