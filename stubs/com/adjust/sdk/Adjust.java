// Stand-in for the Adjust SDK entry point (com.adjust.sdk.Adjust): tracked events are kept in a
// list instead of being sent.
package com.adjust.sdk;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    // Every event tracked, oldest first.
    public static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();

    private Adjust() {
    }

    // An event without a token is dropped, as Adjust does.
    public static void trackEvent(AdjustEvent event) {
        if (event == null || !event.isValid()) {
            Log.e("Adjust", "Event not tracked: missing event token");
            return;
        }
        trackedEvents.add(event);
    }
}
