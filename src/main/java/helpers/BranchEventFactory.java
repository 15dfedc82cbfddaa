package helpers;

/**
 * A custom Branch event with its description and first property.
 */
public final class BranchEventFactory {
    private BranchEventFactory() {
    }

    public static ka.d_2 create(String eventName, String description, String key, String value) {
        ka.d_2 event = new ka.d_2(eventName);
        event.e(description);
        event.a(key, value);
        return event;
    }
}
