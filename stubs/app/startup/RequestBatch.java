// Stand-in for the Facebook SDK's events of one session (SessionEventsState, here
// app.startup.RequestBatch): the app events logged for one AccessTokenAppId, in order.
package app.startup;

import java.util.ArrayList;
import java.util.List;

public final class RequestBatch {
    public final List<Object> events = new ArrayList<>();

    public synchronized void add(Object event) {
        events.add(event);
    }
}
