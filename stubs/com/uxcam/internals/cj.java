// Stand-in for a UXCam internal callback (com.uxcam.internals.cj): told when a screen frame has
// been taken.
package com.uxcam.internals;

public interface cj {
    void a();
}
