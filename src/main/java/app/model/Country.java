/*
 * Builds a country's state list once, in the constructor, from a string-array resource looked up
 * by name at run time. Each entry is split at its first colon into code and name. hasProvinces is
 * then fixed from whether the list is empty. Nothing is read again later, so the list reflects the
 * resources at construction.
 */
package app.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A country picked for an address, with the states or provinces an address in it must name. The
 * list comes from the app's string array "states_" plus the lower-case country code (for example
 * states_us); each entry is "CODE:Name", or a name alone. A country without such an array has no
 * provinces.
 */
public class Country {

    public final String code;
    public final ArrayList<State> states = new ArrayList<>();
    public final boolean hasProvinces;

    public Country(Context context, String code) {
        this.code = code;
        if (context != null && code != null) {
            // Lower-casing with Locale.ENGLISH keeps the name the same under any device locale;
            // "US" always gives "states_us", even where the default locale would change the letter
            // I.
            String name = "states_" + code.toLowerCase(Locale.ENGLISH);
            // getIdentifier returns 0 when no array has that name, which is how countries without
            // provinces are recognised.
            int arrayId = context.getResources().getIdentifier(name, "array",
                    context.getPackageName());
            if (arrayId != 0) {
                for (String entry : context.getResources().getStringArray(arrayId)) {
                    int separator = entry.indexOf(':');
                    // Only a colon after at least one character splits the entry. "CA:California"
                    // gives code "CA" and name "California". "Ontario" and ":Ontario" are kept
                    // whole as both code and name.
                    if (separator > 0) {
                        states.add(new State(entry.substring(0, separator),
                                entry.substring(separator + 1)));
                    } else {
                        states.add(new State(entry, entry));
                    }
                }
            }
        }
        // A null context or code skips the lookup, so the list stays empty and hasProvinces is
        // false.
        this.hasProvinces = !states.isEmpty();
    }

    /**
     * A state or province: its code and the name shown.
     */
    public static class State {

        public final String code;
        public final String name;

        public State(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }
}
