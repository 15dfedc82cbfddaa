// Stand-in for the barcode scanner library's camera-thread task (a compiler-made lambda class,
// here app.dispatch.PreviewRunnable): type 1 asks the camera for one preview frame.
package app.dispatch;

import camera.Camera;
import camera.PreviewCallback;

public final class PreviewRunnable implements Runnable {
    public final Camera camera;
    public final PreviewCallback callback;
    public final int type;

    public PreviewRunnable(Camera camera, PreviewCallback callback, int type) {
        this.camera = camera;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        camera.requestPreviewFrame(callback);
    }
}
