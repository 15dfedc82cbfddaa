/*
 * Turns the scan screen's result code and intent into a b_2. Only RESULT_OK together with a
 * non-null intent reads the two string extras.
 */
package o7;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the answer of the barcode scan screen.
 */
public final class a_2 {

    /**
     * The scan's contents and format from the scan screen's result; a cancelled scan gives a
     * result with no contents.
     */
    public static b_2 c(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new b_2(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"));
        }
        // Any other result code, or a missing intent, yields a b_2 with both fields null.
        return new b_2(null, null);
    }
}
