// Stands for Firebase Cloud Messaging's wake-lock holder: an intent sent to the messaging service
// is marked wakeful while a wake lock keeps the device up for it, and launch() is called once the
// work it started has completed, to unmark it and let the lock go. No push reaches this device,
// so no lock is taken here unless one is set.
package launcher;

import android.content.Intent;
import android.os.PowerManager;

public final class IntentLauncher {
    static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    // Held while wakeful intents are being handled.
    static PowerManager.WakeLock wakeLock;

    private IntentLauncher() {
    }

    public static void launch(Intent intent) {
        synchronized (IntentLauncher.class) {
            if (wakeLock != null && intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false)) {
                intent.putExtra(EXTRA_WAKEFUL_INTENT, false);
                wakeLock.release();
            }
        }
    }
}
