// The app's own compiler-made runnable, placed in AppsFlyer's package (it is not AppsFlyer code):
// the kind picks the job and the type the target is cast to.
package com.appsflyer.internal;

import java.util.Objects;

import app.shopify.StartupManager;
import model.FeatureFlags;

/**
 * Runnable that saves a currency code and then opens the app, with target the StartupManager and
 * value the code.
 */
public final class s_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public s_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 2: a currency rate fetch ended, whatever its result. The currency code is kept as
        // the selected one and the app opens, as DeferredRefreshTask does after a failed fetch.
        StartupManager manager = (StartupManager) target;
        // A null target throws NullPointerException here, before any key is saved.
        Objects.requireNonNull(manager);
        // value must be a String; it is saved before openApp runs.
        FeatureFlags.saveKey((String) value);
        manager.openApp();
    }
}
