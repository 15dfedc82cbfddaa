/*
 * Builds a Branch tracking event, calls e with description and a with key and value, and returns
 * it to the caller.
 */
package helpers;

/**
 * A custom Branch event with its description and first property.
 */
public final class BranchEventFactory {
    private BranchEventFactory() {
    }

    public static branch.BranchTrackingEvent create(String eventName, String description, String key, String value) {
        branch.BranchTrackingEvent event = new branch.BranchTrackingEvent(eventName);
        event.e(description);
        event.a(key, value);
        return event;
    }
}
