// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib): logged in-app events are kept in a
// list instead of being sent; the invite one-link id is kept for the link generator; a deep-link
// subscriber is told there is no link.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    // Every event logged, oldest first.
    public final List<Event> events = new CopyOnWriteArrayList<>();
    private volatile String appInviteOneLink;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        logEvent(context, eventName, eventValues, null);
    }

    // The event is kept, then the listener hears that it was recorded.
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        events.add(new Event(eventName, eventValues != null ? new HashMap<>(eventValues) : new HashMap<>()));
        if (listener != null) {
            // The listener hears success at once, on the calling thread, and onError is never
            // called; AppsFlyer answers only after its server replies.
            listener.onSuccess();
        }
    }

    public void setAppInviteOneLink(String oneLinkId) {
        this.appInviteOneLink = oneLinkId;
    }

    public String getAppInviteOneLink() {
        return appInviteOneLink;
    }

    // No link can be resolved here, so the subscriber is told, on the main thread, that none was found.
    public void subscribeForDeepLink(DeepLinkListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDeepLinking(new DeepLinkResult(null)));
    }
}
