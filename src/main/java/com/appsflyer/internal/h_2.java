// The app's own compiler-made preferences helper, placed in AppsFlyer's package (it is not
// AppsFlyer code): stores one string.
package com.appsflyer.internal;

import android.content.SharedPreferences;

public final class h_2 {
    private h_2() {
    }

    /**
     * Any earlier value for the key is replaced; apply updates memory at once and writes to disk
     * later.
     */
    public static void a(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
