// Stand-in for the product tracker service's SDK (here productevents.ProductEventsProvider): the
// product pages a customer views, with the product's id, prices and currency. Nothing is sent:
// every tracked event is kept in a list, newest last.
package productevents;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProductEventsProvider {

    /**
     * One tracked event: its name ("productDetail") and parameters.
     */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        public Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final List<Event> events = new CopyOnWriteArrayList<>();
    private static final Tracker tracker = new Tracker();

    private ProductEventsProvider() {
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public static final class Tracker {
        public final Client client = new Client();
    }

    public static final class Client {
        public void track(String name, Map<String, ?> params) {
            events.add(new Event(name, new HashMap<>(params)));
        }
    }
}
