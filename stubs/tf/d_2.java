// Stand-in for Matomo's tracker (org.matomo.sdk.Tracker, here tf.d_2): fills each request with the
// tracker's defaults and the site, visitor and base URL, and hands it to the dispatcher, which
// keeps it (there is no Matomo server here).
package tf;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class d_2 {
    private final a_2 matomo;
    private final e_2 config;
    private final Random random = new Random();
    // dispatcher
    public final uf.a_2 f = new uf.a_2();
    // parameters every request carries
    public final c i = new c();

    public d_2(a_2 matomo, e_2 config) {
        this.matomo = matomo;
        this.config = config;
    }

    // the Matomo instance it belongs to
    public a_2 getMatomo() {
        return matomo;
    }

    // the tracker's own preferences
    public SharedPreferences a() {
        return matomo.b.getSharedPreferences("org.matomo.sdk_" + config.c, 0);
    }

    // Tracks one request.
    public void d(c trackMe) {
        // Every request is tracked: there is no opt-out here, unlike Matomo's tracker, which drops
        // requests while opted out.
        Map<String, String> query = new HashMap<>();
        synchronized (i) {
            query.putAll(i.a);
        }
        synchronized (trackMe) {
            query.putAll(trackMe.a);
        }
        query.put("idsite", String.valueOf(config.b));
        query.put("rec", "1");
        query.put("apiv", "1");
        query.put("_id", visitorId());
        query.put("rand", String.valueOf(random.nextInt(100000)));
        String base = config.d != null ? config.d : "";
        String url = query.get(b_2.URL_PATH.a);
        if (url == null) {
            query.put(b_2.URL_PATH.a, base);
        } else if (url.startsWith("/")) {
            query.put(b_2.URL_PATH.a, (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url);
        }
        f.c(query);
    }

    // a visitor id made once and kept
    private synchronized String visitorId() {
        SharedPreferences prefs = a();
        String id = prefs.getString("tracker.visitorid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("tracker.visitorid", id).apply();
        }
        return id;
    }
}
