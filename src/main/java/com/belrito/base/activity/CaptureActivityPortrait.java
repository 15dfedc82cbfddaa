/*
 * Scans codes with the legacy camera API in portrait. Once the camera permission is granted, the
 * preview surface's callbacks open the camera, and every preview frame goes through onPreviewFrame
 * into decode. decodeFrame sends a Bitmap down the same path. The first successful decode sets
 * finished, returns the text and format as the result, and finishes the screen. The camera is
 * opened when the surface appears or the screen resumes, and released on pause or when the surface
 * goes away.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrito.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import app.callbacks2.BackClickListener2;

/**
 * The code scanner, upright. Each camera frame (or a frame handed to decodeFrame) is searched for
 * a barcode or QR code; the first one found goes back to the caller as "SCAN_RESULT", with its
 * format as "SCAN_RESULT_FORMAT".
 */
public class CaptureActivityPortrait extends BelritoBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Compared in onRequestPermissionsResult to pick out the camera request.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 301;

    /**
     * One reader serves every frame. Its hints are set once in onCreate, and it is reset after
     * each attempt.
     */
    public final MultiFormatReader reader = new MultiFormatReader();
    public SurfaceView previewView;
    public Camera camera;
    /**
     * Once true, decode stops decoding and reports success for any frame still arriving before the
     * screen is gone.
     */
    public boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is true, so only an explicit false lets the screen rotate.
        if (getIntent().getBooleanExtra("SCAN_ORIENTATION_LOCKED", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_capture_portrait);
        findViewById(R.id.captureBackBtn).setOnClickListener(new BackClickListener2(this, 0));
        previewView = findViewById(R.id.capturePreview);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader spend more time on each frame so it misses fewer codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            // Without the permission the callback is not added, so the surface never opens the
            // camera until the grant arrives.
            previewView.getHolder().addCallback(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, CAMERA_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The surface may already exist when the grant comes in. surfaceCreated will not fire
            // again for it, so it is called directly.
            previewView.getHolder().addCallback(this);
            if (previewView.getHolder().getSurface() != null && previewView.getHolder().getSurface().isValid()) {
                surfaceCreated(previewView.getHolder());
            }
        }
    }

    /**
     * Searches the frame for a code; returns whether one was found (and the screen closes).
     */
    public boolean decodeFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel. A 1920×1080 bitmap needs 2,073,600 ints, about 8 MB, for each call.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    public boolean decode(LuminanceSource source) {
        if (finished) {
            // Keeps a frame that arrives between finish() and teardown from setting a second
            // result.
            return true;
        }
        try {
            // decodeWithState reuses the hints from onCreate. It throws NotFoundException when the
            // frame holds no readable code.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            finished = true;
            Intent data = new Intent();
            data.putExtra("SCAN_RESULT", result.getText());
            data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
            setResult(RESULT_OK, data);
            finish();
            return true;
        } catch (NotFoundException e) {
            return false;
        } finally {
            // Runs after both a hit and a miss, so the next frame starts with a clean reader.
            reader.reset();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // The size is read from the camera on every frame. The full frame is used with no crop and
        // no mirroring, and PlanarYUVLuminanceSource reads only its leading luminance plane.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // onResume and surfaceCreated can both arrive for the same surface. This guard keeps the
        // camera from being opened twice.
        if (camera != null) {
            return;
        }
        try {
            // Opens the first back-facing camera and returns null when the device has none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Turns only the on-screen preview to portrait. The bytes handed to onPreviewFrame
            // stay in the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // The camera is opened on the main thread, so preview callbacks, and with them decode,
            // arrive there.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no camera to show; frames can still be handed to decodeFrame
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        releaseCamera();
    }

    public void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before the preview stops, so no frame reaches decode for a
            // camera that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that a later surfaceCreated or onResume can open the camera again.
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause released the camera, but the surface may have survived and will not report
        // creation again, so the camera is reopened here. The permission is checked again because
        // it may have been revoked.
        if (previewView.getHolder().getSurface() != null && previewView.getHolder().getSurface().isValid()
                && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            surfaceCreated(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // Released before super.onPause so the camera is free while this screen is not in front.
        releaseCamera();
        super.onPause();
    }
}
