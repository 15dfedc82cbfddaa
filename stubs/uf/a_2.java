// Stand-in for Matomo's dispatcher (org.matomo.sdk.dispatcher.DefaultDispatcher, here uf.a_2):
// tracked requests wait in its queue; with no Matomo server reachable, none is sent.
package uf;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    // requests tracked, oldest first
    public final List<Map<String, String>> a = new CopyOnWriteArrayList<>();
    // dispatch interval in milliseconds; -1 means manual dispatch only
    public long h = 120000L;
    private boolean running;

    // Starts dispatching; false when it was already running.
    public synchronized boolean b() {
        // Only sets a flag, unlike Matomo's dispatcher, which starts a thread that sends queued
        // requests.
        boolean started = !running;
        running = true;
        return started;
    }

    // queues a request
    public void c(Map<String, String> query) {
        a.add(query);
    }
}
