/*
 * Opens a fixed app store listing from the scan screen's host activity through
 * ShopUtils.openUrlWithFallback, using the scan callback only to reach that activity.
 */
package app.callbacks2;

import com.belrito.base.activity.ScanActivity;

import analytics.ShopUtils;

public final class PlayStoreOpenRunnable implements Runnable {
    public final ScanActivity.PreviewQrCallback scanActivity;

    public PlayStoreOpenRunnable(ScanActivity.PreviewQrCallback scanActivity, String str) {
        this.scanActivity = scanActivity;
    }

    @Override
    public final void run() {
        ShopUtils.openUrlWithFallback(this.scanActivity.activity.getHostActivity(), "https://play.google.com/store/apps/details?id=com.example.viewer");
    }
}
