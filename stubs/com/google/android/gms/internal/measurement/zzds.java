// Stand-in for the Firebase measurement client (com.google.android.gms.internal.measurement.zzds):
// keeps logged events, the user id, user properties and conditional user properties in memory and
// tells registered listeners of each event. Nothing leaves the device.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.measurement.internal.zzix;
import com.google.android.gms.measurement.internal.zziy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class zzds {
    // Firebase allows 25 user properties per app.
    private static final int MAX_USER_PROPERTIES = 25;
    private static volatile zzds instance;

    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timestampMillis;

        Event(String origin, String name, Bundle params, long timestampMillis) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.timestampMillis = timestampMillis;
        }
    }

    private final Context context;
    // Every event logged, oldest first.
    public final List<Event> events = new CopyOnWriteArrayList<>();
    // The user id last set, null until one is set.
    public volatile String userId;
    private final Map<String, Object> userProperties = new HashMap<>();
    private final Map<String, Bundle> conditionalProperties = new HashMap<>();
    private final Map<String, Long> adExposureStarts = new HashMap<>();
    private final List<zzix> listeners = new CopyOnWriteArrayList<>();
    private volatile zziy interceptor;
    private final AtomicLong eventIds = new AtomicLong(System.nanoTime());
    private String screenName;
    private String screenClass;

    private zzds(Context context) {
        this.context = context;
    }

    public static zzds getInstance(Context context) {
        if (instance == null) {
            synchronized (zzds.class) {
                if (instance == null) {
                    instance = new zzds(context);
                }
            }
        }
        return instance;
    }

    // Logs an event from the app.
    public void zza(String name, Bundle params) {
        zza("app", name, params, System.currentTimeMillis());
    }

    // Sets the user id, or clears it with null.
    public void zzd(String id) {
        this.userId = id;
    }

    public int zza(String origin) {
        return MAX_USER_PROPERTIES;
    }

    public void zzb(String adUnitId) {
        synchronized (adExposureStarts) {
            adExposureStarts.put(adUnitId, SystemClock.elapsedRealtime());
        }
    }

    // Ends an ad exposure and logs how long it lasted.
    public void zzc(String adUnitId) {
        Long start;
        synchronized (adExposureStarts) {
            start = adExposureStarts.remove(adUnitId);
        }
        if (start != null) {
            Bundle params = new Bundle();
            params.putString("_ai", adUnitId);
            params.putLong("_xt", SystemClock.elapsedRealtime() - start);
            zza("auto", "_xa", params, System.currentTimeMillis());
        }
    }

    public long zza() {
        return eventIds.incrementAndGet();
    }

    public synchronized String zzf() {
        return screenName;
    }

    public synchronized String zzg() {
        return screenClass;
    }

    // The app instance id, made once and kept in the app's preferences.
    public String zzh() {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        synchronized (this) {
            String id = prefs.getString("app_instance_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("app_instance_id", id).apply();
            }
            return id;
        }
    }

    // The app id from the google_app_id string resource, if the app has one.
    public String zzi() {
        int res = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        return res != 0 ? context.getString(res) : null;
    }

    // Test values: the number of events logged, in the type asked for.
    public Object zza(int type) {
        int count = events.size();
        switch (type) {
            case 0:
                return String.valueOf(count);
            case 1:
                return (long) count;
            case 2:
                return (double) count;
            case 3:
                return count;
            case 4:
                return count > 0;
            default:
                return null;
        }
    }

    public List<Bundle> zza(String name, String prefix) {
        List<Bundle> result = new ArrayList<>();
        synchronized (conditionalProperties) {
            for (Map.Entry<String, Bundle> entry : conditionalProperties.entrySet()) {
                if ((name == null || entry.getKey().equals(name)) && (prefix == null || entry.getKey().startsWith(prefix))) {
                    result.add(new Bundle(entry.getValue()));
                }
            }
        }
        return result;
    }

    // User properties whose names start with prefix; names starting with "_" are internal.
    public Map<String, Object> zza(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        synchronized (userProperties) {
            for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
                String key = entry.getKey();
                if ((prefix == null || key.startsWith(prefix)) && (includeInternal || !key.startsWith("_"))) {
                    result.put(key, entry.getValue());
                }
            }
        }
        return result;
    }

    // Stores a conditional user property under its "name"; an active one also sets the user property.
    public void zza(Bundle conditionalProperty) {
        String name = conditionalProperty.getString("name");
        if (name == null) {
            return;
        }
        synchronized (conditionalProperties) {
            conditionalProperties.put(name, new Bundle(conditionalProperty));
        }
        if (conditionalProperty.getBoolean("active", true) && conditionalProperty.containsKey("value")) {
            synchronized (userProperties) {
                userProperties.put(name, conditionalProperty.get("value"));
            }
        }
    }

    public void zza(String origin, String name, Bundle params) {
        zza(origin, name, params, System.currentTimeMillis());
    }

    public void zza(String origin, String name, Bundle params, long timestampMillis) {
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        zziy interceptor = this.interceptor;
        if (interceptor != null) {
            interceptor.interceptEvent(origin, name, copy, timestampMillis);
        }
        if ("screen_view".equals(name)) {
            synchronized (this) {
                screenName = copy.getString("screen_name");
                screenClass = copy.getString("screen_class");
            }
        }
        events.add(new Event(origin, name, copy, timestampMillis));
        for (zzix listener : listeners) {
            listener.onEvent(origin, name, copy, timestampMillis);
        }
    }

    public void zza(zziy interceptor) {
        this.interceptor = interceptor;
    }

    public void zza(zzix listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // Clears a conditional user property and logs the clear event when one is named.
    public void zzb(String name, String clearEventName, Bundle clearEventParams) {
        Bundle removed;
        synchronized (conditionalProperties) {
            removed = conditionalProperties.remove(name);
        }
        if (removed != null) {
            synchronized (userProperties) {
                userProperties.remove(name);
            }
        }
        if (clearEventName != null) {
            zza("app", clearEventName, clearEventParams, System.currentTimeMillis());
        }
    }

    public void zzb(zzix listener) {
        listeners.remove(listener);
    }
}
