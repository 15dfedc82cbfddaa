/*
 * Runs a deferred job on the object held as target. Kind 4 treats the target as a URI string and
 * opens it through ShopUtils with the application instance. Any other kind treats the target as a
 * Runnable and runs it.
 */
package com.google.android.exoplayer2.ui;

import com.belrito.BelritoApplication;

import analytics.ShopUtils;

/**
 * The app's own Runnable (not ExoPlayer code); kind picks the job and target must be the type
 * that case casts to.
 */
public final class n0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public n0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                // Update: the app's store page opens.
                ShopUtils.openViewUri(BelritoApplication.instance, (String) this.target);
                return;
            default: {
                // The dialog has closed: its action runs, if it has one.
                Runnable action = (Runnable) this.target;
                // A null action is allowed, so a dialog with no follow-up simply closes.
                if (action != null) {
                    action.run();
                }
                return;
            }
        }
    }
}
