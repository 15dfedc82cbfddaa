/*
 * Success and failure take the same path: either way, ShowDialogRunnable of kind 3 receives the
 * activity and the dialog on the UI thread.
 */
package currency;

import android.app.AlertDialog;

import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import analytics.BooleanResultListener;
import app.tasks.ShowDialogRunnable;

/**
 * Waits for the data reload started by a currency change on the tab bar screen, then hands its
 * progress dialog to a ShowDialogRunnable on the UI thread.
 */
public final class CurrencyChangeCallback implements BooleanResultListener {
    public final Theme5MainTabbarActivity activity;
    /**
     * This is the progress dialog shown while the currency change reloads; this class only passes
     * it on.
     */
    public final AlertDialog dialog;

    public CurrencyChangeCallback(Theme5MainTabbarActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult2(boolean success) {
        // The reload may end off the main thread, so the dialog work is posted to the UI thread.
        activity.runOnUiThread(new ShowDialogRunnable(activity, dialog, 3));
    }
}
