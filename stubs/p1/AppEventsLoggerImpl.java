// Stand-in for the Facebook SDK's app-events logger implementation
// (com.facebook.appevents.AppEventsLoggerImpl): logged events are kept in a list instead of being
// sent.
package p1;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLoggerImpl {
    public static final class Event {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        Event(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }

    public final String activityName;
    public final String applicationId;
    // Every event logged, oldest first.
    public final List<Event> events = new CopyOnWriteArrayList<>();

    AppEventsLoggerImpl(String activityName, String applicationId) {
        this.activityName = activityName;
        this.applicationId = applicationId;
    }

    /**
     * Events are only appended to events, with their parameters copied (an empty Bundle for null);
     * the Facebook SDK instead queues them for upload.
     */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(new Event(eventName, valueToSum, copy(parameters)));
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new Event(eventName, null, copy(parameters)));
    }

    private static Bundle copy(Bundle parameters) {
        return parameters != null ? new Bundle(parameters) : new Bundle();
    }
}
