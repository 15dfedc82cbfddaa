// Stand-in for Branch's request queue (io.branch.referral.ServerRequestQueue): requests wait here;
// with no Branch server nothing takes them off.
package io.branch.referral;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerRequestQueue {
    public final List<a0_2> requests = new CopyOnWriteArrayList<>();

    // enqueue
    public void e(a0_2 request) {
        requests.add(request);
    }
}
