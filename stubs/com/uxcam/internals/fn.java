// Stand-in for UXCam's screen-frame taker (com.uxcam.internals.fn): keeps each frame it is given,
// then tells the waiting callback.
package com.uxcam.internals;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class fn {
    // frames taken, oldest first
    public final List<Bitmap> a = new CopyOnWriteArrayList<>();

    public static void b(fn taker, Bitmap frame, cj callback) {
        taker.a.add(frame);
        callback.a();
    }
}
