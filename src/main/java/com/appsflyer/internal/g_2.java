// The app's own compiler-made preferences helper, placed in AppsFlyer's package (it is not
// AppsFlyer code): removes one key.
package com.appsflyer.internal;

import android.content.SharedPreferences;

public final class g_2 {
    private g_2() {
    }

    /**
     * apply updates memory at once and writes to disk later; removing a key that is not there
     * changes nothing.
     */
    public static void b(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }
}
