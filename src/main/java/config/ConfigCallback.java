/*
 * Links the error dialog's answer to the StartupManager this callback was built with.
 */
package config;

import app.shopify.StartupManager;

/**
 * Given to the start-up listener with a failure. The error dialog answers through it: "YES"
 * (try again) runs the start-up again from its first step.
 */
public final class ConfigCallback {
    public final StartupManager startupManager;

    public ConfigCallback(StartupManager startupManager) {
        this.startupManager = startupManager;
    }

    public void onResult(String answer) {
        // Any other answer, null included, does nothing, because the constant sits on the left of
        // equals.
        if ("YES".equals(answer)) {
            startupManager.loadFavorites();
        }
    }
}
