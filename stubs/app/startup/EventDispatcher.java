// Stand-in for the Facebook SDK's explicit flush of the app events (AppEventsLogger.flush, here
// app.startup.EventDispatcher).
package app.startup;

public final class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static void dispatch() {
        SyncController.sync(SyncReason.EXPLICIT);
    }
}
