// Stand-in for the barcode scanner library's camera instance (zxing-android-embedded's
// CameraInstance, here camera.Camera): the device camera, driven from its own thread. Preview
// frames are asked for one at a time and handed to a PreviewCallback.
package camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import java.io.IOException;

public class Camera {
    // Every camera call runs on this handler's thread.
    public final Handler handler;
    // Set while the device camera is open and previewing.
    public volatile boolean open;
    private android.hardware.Camera device;

    public Camera() {
        HandlerThread thread = new HandlerThread("CameraThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Opens the device camera and starts its preview on the holder's surface.
     */
    public void openCamera(SurfaceHolder holder) {
        handler.post(() -> {
            try {
                device = android.hardware.Camera.open();
                device.setPreviewDisplay(holder);
                device.startPreview();
                open = true;
            } catch (IOException | RuntimeException e) {
                close();
            }
        });
    }

    public void close() {
        open = false;
        if (device != null) {
            device.stopPreview();
            device.release();
            device = null;
        }
    }

    /**
     * Asks the device for its next preview frame; the callback gets it with the preview size.
     */
    public void requestPreviewFrame(PreviewCallback callback) {
        // Unlike the library's CameraInstance, this runs on the caller's thread rather than the
        // camera thread and does not check open, so it throws before the camera has opened or
        // after close.
        device.setOneShotPreviewCallback((data, frameCamera) -> {
            android.hardware.Camera.Size size = frameCamera.getParameters().getPreviewSize();
            callback.onPreview(data, size.width, size.height);
        });
    }
}
