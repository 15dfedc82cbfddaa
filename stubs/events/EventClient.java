// Stand-in for the event tracker service's client interface (here events.EventClient): actions and
// events with their parameters.
package events;

import java.util.Map;

public interface EventClient {
    void trackAction(String name, Map<String, ?> params);

    void trackEvent(String name, Map<String, ?> params);
}
