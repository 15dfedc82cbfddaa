// Stand-in for UXCam's frame processor (com.uxcam.internals.ga_2): keeps the last frame it
// received and hands it on to the next consumer.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class ga_2 {
    // last frame
    public volatile Bitmap a;

    public static void b(ga_2 processor, ej next, Bitmap frame) {
        processor.a = frame;
        next.a(frame);
    }
}
