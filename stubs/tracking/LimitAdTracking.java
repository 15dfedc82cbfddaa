// Stand-in for the device's limit-ad-tracking setting as the Facebook SDK reads it (here
// tracking.LimitAdTracking): the secure setting "limit_ad_tracking", off when unset.
package tracking;

import android.content.Context;
import android.provider.Settings;

import app.dispatch.AppEnvironment;

public final class LimitAdTracking {
    private LimitAdTracking() {
    }

    public static boolean isLimited() {
        Context context = AppEnvironment.context();
        return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
    }
}
