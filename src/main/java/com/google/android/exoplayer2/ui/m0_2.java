/*
 * Runs one of three follow-up jobs, chosen by kind, on the object held as target; a target of the
 * wrong type for its kind throws ClassCastException in run. Kind 2 restarts start-up through a
 * ConfigCallback, kind 3 redraws the shipping step, and any other kind reports success to a
 * ResultCallback.
 */
package com.google.android.exoplayer2.ui;

import com.belrito.base.fragment.CommonShippingFragment;

import config.ConfigCallback;
import app.shopify.ResultCallback;

/**
 * The app's own Runnable (not ExoPlayer code); kind picks the job and target must be the type
 * that case casts to.
 */
public final class m0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public m0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // Try again: the config callback is answered yes, so the config is asked for
                // once more.
                ((ConfigCallback) this.target).onResult("YES");
                return;
            case 3: {
                // Try again from the no-internet alert: the shipping step is drawn again, ready to
                // be sent.
                ((CommonShippingFragment) this.target).refresh();
                return;
            }
            // Every kind other than 2 and 3 lands here, so an unexpected kind is reported as a
            // success.
            default:
                // The request went through.
                ((ResultCallback) this.target).onResult(true);
                return;
        }
    }
}
