// Stand-in for a UXCam internal frame consumer (com.uxcam.internals.ej).
package com.uxcam.internals;

import android.graphics.Bitmap;

public interface ej {
    void a(Bitmap frame);
}
