// Stand-in for the Facebook SDK's debug logger (internal Logger, here support.ProxyState): writes
// one line about the SDK's activity to the Android log.
package support;

import android.util.Log;

import app.dispatch.LogCategory;

public final class ProxyState {
    private ProxyState() {
    }

    public static void log(LogCategory category, String tag, String message) {
        // Always logs here, unlike the SDK, which first checks that the logging behavior is
        // enabled.
        Log.d(tag, category + ": " + message);
    }
}
