// Stand-in for the SDK's system service helpers (here core.ServiceUtils).
package core;

import android.app.ActivityManager;
import android.content.Context;

public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** The activity manager, or null when the service is absent or the lookup throws. */
    public static ActivityManager getActivityManager(Context context) {
        try {
            Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
            return service instanceof ActivityManager ? (ActivityManager) service : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
