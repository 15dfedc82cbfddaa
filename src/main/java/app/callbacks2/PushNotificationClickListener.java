/*
 * On click, calls the static ScanActivity.openPreviewSection for the activity given at
 * construction with the section key "push_notification".
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class PushNotificationClickListener implements View.OnClickListener{

    public final ScanActivity activity;

    public PushNotificationClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.openPreviewSection(activity, "push_notification");
    }
}
