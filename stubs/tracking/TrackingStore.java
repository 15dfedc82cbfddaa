// Stand-in for the Matomo SDK's instance (org.matomo.sdk.Matomo, here tracking.TrackingStore):
// one per application, holding the SDK's shared preferences where the install referrer is kept.
package tracking;

import android.content.Context;
import android.content.SharedPreferences;

public final class TrackingStore {
    private static TrackingStore instance;

    public final SharedPreferences preferences;

    private TrackingStore(Context context) {
        preferences = context.getSharedPreferences("org.matomo.sdk", Context.MODE_PRIVATE);
    }

    public static synchronized TrackingStore getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingStore(context.getApplicationContext());
        }
        return instance;
    }
}
