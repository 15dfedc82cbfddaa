// Stand-in for UXCam's session-link notifier (com.uxcam.internals.gu): keeps each value it is
// told, newest last.
package com.uxcam.internals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class gu {
    public final List<String> a = new CopyOnWriteArrayList<>();

    public static void b(gu notifier, String value) {
        notifier.a.add(value);
    }

    public interface ab_2 {
        void a(String value);
    }
}
