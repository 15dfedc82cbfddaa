/*
 * Each constant is itself a Runnable, so posting the constant to a handler is enough to send its
 * event; run passes only the event name, with an empty parameter map, to the shared EventTracker
 * instance.
 */
package tracking;

import java.util.Collections;

/**
 * Events that are tracked once the screen that causes them is done, posted to the main thread.
 */
public enum TrackingEvent implements Runnable {
    // A guest left an e-mail address on the message screen.
    GUEST_EMAIL_SAVED("guest_email_saved");

    public final String eventName;

    TrackingEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        EventTracker.getInstance().trackEvent(eventName, Collections.emptyMap());
    }
}
