// Stand-in for Matomo's install-referrer receiver (org.matomo.sdk.extra.InstallReferrerReceiver):
// takes the Play Store's install referrer and has the app's ReferrerRunnable store it off the main
// thread.
package org.matomo.sdk.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.callbacks.ReferrerRunnable;

public class InstallReferrerReceiver extends BroadcastReceiver {
    // log tag
    public static final String a = "MATOMO:InstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        PendingResult result = goAsync();
        new Thread(new ReferrerRunnable(context, referrer, result, 1)).start();
    }
}
