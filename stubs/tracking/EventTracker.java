// Stand-in for the event tracker service's SDK (here tracking.EventTracker): the app's events,
// actions, page views and basket lines, with the session's parameters and the identified customer.
// Nothing is sent: every record is kept in a list, newest last.
package tracking;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import events.EventClient;

public final class EventTracker {

    /**
     * One tracked record: its kind ("event", "action", "page", "cart"...), name and parameters,
     * with the session parameters and customer it was recorded under.
     */
    public static final class Record {
        public final String kind;
        public final String name;
        public final Map<String, Object> params;
        public final Map<String, Object> session;
        public final String customerId;

        Record(String kind, String name, Map<String, ?> params, Map<String, Object> session, String customerId) {
            this.kind = kind;
            this.name = name;
            this.params = params != null ? new HashMap<>(params) : new HashMap<>();
            this.session = session;
            this.customerId = customerId;
        }
    }

    public static final List<Record> records = new CopyOnWriteArrayList<>();
    private static final EventTracker instance = new EventTracker();
    private static volatile Map<String, Object> sessionParams = Collections.emptyMap();
    private static volatile String customerId;
    private static final Events events = new Events();
    private static final Ecommerce ecommerce = new Ecommerce();
    private static final TrackerHolder tracker = new TrackerHolder();

    private EventTracker() {
    }

    static void record(String kind, String name, Map<String, ?> params) {
        records.add(new Record(kind, name, params, sessionParams, customerId));
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public static Events getEvents() {
        return events;
    }

    public static Ecommerce getEcommerce() {
        return ecommerce;
    }

    public static TrackerHolder getTracker() {
        return tracker;
    }

    // Parameters sent with every later record of this session.
    public static void setSessionParams(Map<String, ?> params) {
        sessionParams = Collections.unmodifiableMap(new HashMap<>(params));
    }

    // The customer later records belong to.
    public static void identify(String id) {
        customerId = id;
    }

    public void trackEvent(String name, Map<String, ?> params) {
        record("event", name, params);
    }

    public void trackPageEvent(String name, Map<String, ?> params) {
        record("page", name, params);
    }

    public void logEvent(String name, Map<String, ?> params) {
        record("event", name, params);
    }

    public void trackCartItem(String productId, String name, int quantity, Number price, Double comparePrice,
                              String currency, String origin, String basketId, Map<String, ?> extra) {
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("id", productId);
        params.put("name", name);
        params.put("quantity", quantity);
        params.put("price", price);
        params.put("comparePrice", comparePrice);
        params.put("currency", currency);
        params.put("origin", origin);
        params.put("basketId", basketId);
        record("cart", "addToCart", params);
    }

    /**
     * Actions and events.
     */
    public static final class Events implements EventClient {
        public final Map<String, Object> emptyParams = Collections.emptyMap();

        @Override
        public void trackAction(String name, Map<String, ?> params) {
            record("action", name, params);
        }

        @Override
        public void trackEvent(String name, Map<String, ?> params) {
            record("event", name, params);
        }
    }

    /**
     * Shop events: basket lines, orders and the shop's own actions.
     */
    public static final class Ecommerce {
        public final Object client = events;

        public void trackAddToCart(String productId, String variantId, int quantity, double price, Number salePrice,
                                   String currency, String origin, String basketId, Map<String, ?> extra) {
            Map<String, Object> params = new HashMap<>();
            if (extra != null) {
                params.putAll(extra);
            }
            params.put("id", productId);
            params.put("variant", variantId);
            params.put("quantity", quantity);
            params.put("price", price);
            params.put("salePrice", salePrice);
            params.put("currency", currency);
            params.put("origin", origin);
            params.put("basketId", basketId);
            record("cart", "addToCart", params);
        }
    }

    /**
     * The page-view client.
     */
    public static final class TrackerHolder {
        public final Object client = new TrackerClient();
    }

    public static final class TrackerClient {
        public void trackPage(String name, Map<String, ?> params) {
            record("page", name, params);
        }
    }
}
