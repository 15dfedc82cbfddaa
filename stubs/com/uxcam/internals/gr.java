// Stand-in for UXCam's timeline store (com.uxcam.internals.gr): keeps each timed entry.
package com.uxcam.internals;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class gr {
    public static final List<Pair<Pair, Long>> entries = new CopyOnWriteArrayList<>();

    private gr() {
    }

    public static void a(Pair entry, long timestamp) {
        entries.add(new Pair<>(entry, timestamp));
    }
}
