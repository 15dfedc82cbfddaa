// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage): a
// push as it reaches the app's push service, its data the key/value pairs the push was sent with.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The push's data: every text value it carries, by key.
     */
    public Map<String, String> getData() {
        // Keeps every string value here, unlike Firebase, which leaves out its reserved keys.
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
