/*
 * Reopens the app through StartupManager.openApp. Unless clearCache is set, it first saves the key
 * through FeatureFlags.saveKey. The null check makes a missing manager fail before any key is
 * saved.
 */
package app.shopify;

import java.util.Objects;

import model.FeatureFlags;

public final class DeferredRefreshTask implements Runnable {
    public final StartupManager service;
    public final boolean clearCache;
    public final String key;

    public DeferredRefreshTask(StartupManager service, boolean clearCache, String key) {
        this.service = service;
        this.clearCache = clearCache;
        this.key = key;
    }

    @Override
    public final void run() {
        StartupManager service = this.service;
        boolean clearCache = this.clearCache;
        String key = this.key;
        Objects.requireNonNull(service);
        if (!clearCache) {
            FeatureFlags.saveKey(key);
        }
        service.openApp();
    }
}
