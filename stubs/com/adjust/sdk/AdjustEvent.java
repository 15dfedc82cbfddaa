// Stand-in for Adjust's event (com.adjust.sdk.AdjustEvent): an event token with its callback and
// partner parameters.
package com.adjust.sdk;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    public final String eventToken;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();
    public final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        put(callbackParameters, "Callback", key, value);
    }

    public void addPartnerParameter(String key, String value) {
        put(partnerParameters, "Partner", key, value);
    }

    // As in Adjust, a null or empty key or value is left out, and a repeated key keeps the last value.
    private static void put(Map<String, String> parameters, String kind, String key, String value) {
        if (key == null || key.isEmpty() || value == null || value.isEmpty()) {
            Log.w("Adjust", kind + " parameter " + key + " is missing a key or value");
            return;
        }
        parameters.put(key, value);
    }

    boolean isValid() {
        return eventToken != null && !eventToken.isEmpty();
    }
}
