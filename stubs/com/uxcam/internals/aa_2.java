// Stand-in for UXCam's timeline (com.uxcam.internals.aa_2): only the listener told of each timed
// entry.
package com.uxcam.internals;

import android.util.Pair;

public final class aa_2 {
    private aa_2() {
    }

    public interface ac_2 {
        void a(Pair entry, long timestamp);
    }
}
