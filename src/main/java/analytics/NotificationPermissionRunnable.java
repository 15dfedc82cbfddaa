/*
 * Runnable that records a push-permission event with value 0, runs the given action, and then
 * commits notificationPermission as false.
 */
package analytics;

import com.belrito.BelritoApplication;

public class NotificationPermissionRunnable implements Runnable {
    public final Runnable action;

    public NotificationPermissionRunnable(final DialogHelper owner, final Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        AnalyticsEvents.getInstance().trackPushPermission(0.0F);
        action.run();
        // commit() writes synchronously and blocks until the value is stored; it runs only if the
        // action did not throw.
        BelritoApplication.instance.preferences.edit().putBoolean("notificationPermission", false).commit();
    }
}
