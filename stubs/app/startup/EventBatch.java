// Stand-in for the Facebook SDK's persisted events (PersistedEvents, here app.startup.EventBatch):
// app events waiting to be sent, by the AccessTokenAppId they were logged for.
package app.startup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EventBatch {
    public final Map<AccessTokenAppId, List<Object>> events = new LinkedHashMap<>();

    public synchronized void addEvents(AccessTokenAppId key, List<Object> newEvents) {
        List<Object> list = events.get(key);
        if (list == null) {
            list = new ArrayList<>();
            events.put(key, list);
        }
        list.addAll(newEvents);
    }
}
