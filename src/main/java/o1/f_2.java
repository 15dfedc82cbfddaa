/*
 * Single static factory that builds a fresh Bundle with exactly one string entry under the given
 * key.
 */
package o1;

import android.os.Bundle;

/**
 * Event parameter helper.
 */
public final class f_2 {

    // A bundle holding the one given string.
    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
