// Stand-in for the Facebook SDK's user settings as the indexing check reaches them
// (com.facebook.internal.UserSettingsManager, here app.dispatch.FeatureGate): the codeless setup
// setting, read once from the SDK's preferences; off until stored there.
package app.dispatch;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureGate {
    private static final String PREFS = "com.facebook.sdk.USER_SETTINGS";
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    // the codeless setup setting
    public static final Setting setting = new Setting("com.facebook.sdk.CodelessSetupEnabled");

    private FeatureGate() {
    }

    // Reads the stored setting once, when the SDK has a context.
    public static void init() {
        Context context = AppEnvironment.context();
        if (context == null || !initialized.compareAndSet(false, true)) {
            return;
        }
        setting.value = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(setting.key, false);
    }

    public static final class Setting {
        public final String key;
        public volatile boolean value;

        Setting(String key) {
            this.key = key;
        }

        public boolean check() {
            return value;
        }
    }
}
