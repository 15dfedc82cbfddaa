/*
 * Static helper only. Each call returns a new Bundle, so callers can change it freely.
 */
package app.dispatch;

import android.os.Bundle;

/**
 * Analytics parameter bundles.
 */
public final class BundleFactory {
    private BundleFactory() {
    }

    // A bundle holding one string.
    public static Bundle withString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
