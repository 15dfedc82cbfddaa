// Stand-in for a UXCam internal task (com.uxcam.internals.ft): the moment it was made.
package com.uxcam.internals;

public final class ft {
    public final long a = System.currentTimeMillis();
}
