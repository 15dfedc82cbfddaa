// Stand-in for UXCam's map-view capture (com.uxcam.internals.dq): only the callback that receives a
// map snapshot.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class dq {
    private dq() {
    }

    public interface aa_2 {
        void a(Bitmap snapshot);
    }
}
