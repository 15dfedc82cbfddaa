// Stand-in for the barcode scanner library's preview callback (zxing-android-embedded's
// PreviewCallback, here camera.PreviewCallback): one preview frame, as the camera gives it.
package camera;

public interface PreviewCallback {
    void onPreview(byte[] data, int width, int height);
}
