// Stand-in for the Facebook SDK's app events logger (AppEventsLogger, here app.startup.EventLog):
// its flush behaviours.
package app.startup;

public final class EventLog {
    private EventLog() {
    }

    public enum FlushMode {
        AUTO,
        EXPLICIT_ONLY
    }
}
