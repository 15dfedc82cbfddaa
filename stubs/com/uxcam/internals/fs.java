// Stand-in for UXCam's task runner (com.uxcam.internals.fs): keeps each task handed to it.
package com.uxcam.internals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class fs {
    public final List<ft> a = new CopyOnWriteArrayList<>();

    public static void a(fs runner, ft task) {
        runner.a.add(task);
    }
}
