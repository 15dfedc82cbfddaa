// Stand-in for the UXCam SDK (com.uxcam.UXCam): logged events are kept in a list instead of being
// sent with a session recording.
package com.uxcam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UXCam {
    public static final class Event {
        public final String name;
        public final Map<String, Object> properties;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    // Every event logged, oldest first.
    public static final List<Event> events = new CopyOnWriteArrayList<>();

    private UXCam() {
    }

    public static void logEvent(String eventName, Map<String, Object> properties) {
        events.add(new Event(eventName, properties != null ? new HashMap<>(properties) : new HashMap<>()));
    }
}
