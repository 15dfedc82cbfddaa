/*
 * Runs one of two follow-ups picked by kind. Kind 2 leaves an activity through onBackPressed, and
 * any other kind runs a Runnable passed as target, if there is one.
 */
package com.google.android.exoplayer2.ui;

import android.app.Activity;

/**
 * The app's own Runnable (not ExoPlayer code); kind picks the job and target must be the type
 * that case casts to.
 */
public final class d0_2 implements Runnable {
    /**
     * An Activity for kind 2; for every other kind a Runnable or null.
     */
    public final Object target;
    public final int kind;

    public d0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // The review screen's warning is closed: the screen is left.
                ((Activity) this.target).onBackPressed();
                return;
            default: {
                // The dialog has closed: its action runs, if it has one.
                Runnable action = (Runnable) this.target;
                // A null action is allowed and simply does nothing.
                if (action != null) {
                    action.run();
                }
                return;
            }
        }
    }
}
