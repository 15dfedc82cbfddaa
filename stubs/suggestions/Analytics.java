// Stand-in for the Facebook SDK's suggested-events logger (com.facebook.appevents.suggestedevents,
// here suggestions.Analytics): each event it is given is kept, with the button text and the
// feature values; nothing is sent.
package suggestions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Analytics {
    public static final Analytics instance = new Analytics();

    public final List<LoggedEvent> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    private Analytics() {
    }

    public void _legacy_event(String queriedEvent, String buttonText, float[] dense) {
        loggedEvents.add(new LoggedEvent(queriedEvent, buttonText, dense));
    }

    public static final class LoggedEvent {
        public final String eventName;
        public final String buttonText;
        public final float[] dense;

        LoggedEvent(String eventName, String buttonText, float[] dense) {
            this.eventName = eventName;
            this.buttonText = buttonText;
            this.dense = dense;
        }
    }
}
