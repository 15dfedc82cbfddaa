/*
 * On click, calls the static ScanActivity.openPreviewSection for the activity given at
 * construction with the section key "your_profile".
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ProfileClickListener implements View.OnClickListener {

    public final ScanActivity activity;

    public ProfileClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.openPreviewSection(activity, "your_profile");
    }
}
