// Stand-in for the Facebook SDK's logger implementation (AppEventsLoggerImpl, here
// app.startup.EventLogImpl): the flush behaviour in force, AUTO unless the app sets another.
package app.startup;

public final class EventLogImpl {
    private EventLogImpl() {
    }

    public static final class Settings {
        private static volatile EventLog.FlushMode flushMode = EventLog.FlushMode.AUTO;

        private Settings() {
        }

        public static EventLog.FlushMode getFlushMode() {
            return flushMode;
        }

        public static void setFlushMode(EventLog.FlushMode mode) {
            flushMode = mode;
        }
    }
}
