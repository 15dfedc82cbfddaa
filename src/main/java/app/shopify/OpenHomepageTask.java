/*
 * Opens a fixed web address through ShopUtils and then finishes the startup screen.
 */
package app.shopify;

import android.app.Activity;

import analytics.ShopUtils;

public final class OpenHomepageTask implements Runnable {
    public static final OpenHomepageTask instance = new OpenHomepageTask();

    @Override
    public final void run() {
        // StartupManager.appContext must be an Activity, because it is cast for finish() on the
        // next line.
        ShopUtils.openViewUri(StartupManager.appContext, "https://portal.example");
        ((Activity) StartupManager.appContext).finish();
    }
}
