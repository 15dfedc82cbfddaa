/*
 * Mutable holder pairing a fixed name with settings, a list of event classes that starts empty,
 * and an event type that defaults to page view.
 */
package app.analytics3;

import java.util.ArrayList;
import java.util.List;

import app.analytics.EventType;
import config.Settings2;
import events.Event;

public final class EventRegistry {
    public Settings2 settings;
    public final String name;
    public List<Class<? extends Event>> eventClasses = new ArrayList();
    public EventType eventType = EventType.PageViewEvent;

    public EventRegistry(String str) {
        this.name = str;
    }
}
