// Stand-in for Matomo's tracking request (org.matomo.sdk.TrackMe, here tf.c): the query
// parameters of one request.
package tf;

import java.util.HashMap;
import java.util.Map;

public class c {
    public final Map<String, String> a = new HashMap<>();

    public c() {
    }

    // a copy of another request
    public c(c base) {
        if (base != null) {
            a.putAll(base.a);
        }
    }

    // Sets a parameter; null removes it.
    public synchronized c c(b_2 key, String value) {
        if (value == null) {
            a.remove(key.a);
        } else {
            a.put(key.a, value);
        }
        return this;
    }
}
