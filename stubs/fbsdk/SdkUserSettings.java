// Stand-in for the Facebook SDK's user settings manager (com.facebook.internal
// UserSettingsManager, here fbsdk.SdkUserSettings): the auto-init setting, kept in the SDK's
// preferences once the SDK is initialised.
package fbsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkUserSettings {
    public static final SdkUserSettings a = new SdkUserSettings();
    // whether the stored settings have been read
    public static final AtomicBoolean c = new AtomicBoolean(false);
    // the auto-init setting
    public static final Setting e = new Setting("com.facebook.sdk.AutoInitEnabled");
    private static final String PREFS = "com.facebook.sdk.USER_SETTINGS";

    private SdkUserSettings() {
    }

    // Reads the stored settings once, when the SDK has a context.
    public void d() {
        Context context = SdkState.getApplicationContext();
        if (context == null || !c.compareAndSet(false, true)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (e.c == null && prefs.contains(e.key)) {
            e.c = prefs.getBoolean(e.key, false);
            e.d = prefs.getLong(e.key + ".time", 0L);
        }
    }

    // Stores a changed setting.
    public void j(Setting setting) {
        Context context = SdkState.getApplicationContext();
        if (context == null || setting.c == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(setting.key, setting.c)
                .putLong(setting.key + ".time", setting.d)
                .apply();
    }

    public static final class Setting {
        public final String key;
        // value, when set
        public Boolean c;
        // when it was set (ms)
        public long d;

        Setting(String key) {
            this.key = key;
        }
    }
}
