// Stand-in for the Facebook SDK's app-events logger (com.facebook.appevents.AppEventsLoggerImpl,
// here logging.EventLogger): the anonymous id of this app install, made once and kept in the
// SDK's preferences.
package logging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class EventLogger {
    private static final String PREFS = "com.facebook.sdk.appEventPreferences";
    private static final String ANONYMOUS_ID = "anonymousAppDeviceGUID";

    private EventLogger() {
    }

    public static synchronized String getAnonymousDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Unlike the SDK, which caches the id in memory, this stub reads the preferences on every
        // call.
        String id = preferences.getString(ANONYMOUS_ID, null);
        if (id == null) {
            id = "XZ" + UUID.randomUUID();
            preferences.edit().putString(ANONYMOUS_ID, id).apply();
        }
        return id;
    }
}
