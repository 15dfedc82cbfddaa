/*
 * Builder that starts the scanner activity held in captureActivity for a result, passing the
 * orientation lock as "SCAN_ORIENTATION_LOCKED". setOrientationLocked returns the builder, so
 * calls can be chained before initiateScan.
 */
package app.scanner;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the code scanner screen for a result. The result intent carries the text as
 * "SCAN_RESULT" and its format as "SCAN_RESULT_FORMAT".
 */
public final class QrScannerBuilder {

    /**
     * The activity's onActivityResult must match this request code to pick up the scan result.
     */
    public static final int REQUEST_CODE = 49374;

    public final Activity activity;
    public Class<?> captureActivity;
    /**
     * Orientation is locked unless setOrientationLocked(false) is called before initiateScan.
     */
    public boolean orientationLocked = true;

    public QrScannerBuilder(Activity activity) {
        this.activity = activity;
    }

    public QrScannerBuilder setOrientationLocked(boolean locked) {
        this.orientationLocked = locked;
        return this;
    }

    public void initiateScan() {
        Intent intent = new Intent(activity, captureActivity);
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
