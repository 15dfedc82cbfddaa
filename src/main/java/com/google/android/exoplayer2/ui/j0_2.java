/*
 * Closes a dialog on a button tap; the target must be a DialogHelper whose builder holds the open
 * dialog.
 */
package com.google.android.exoplayer2.ui;

import android.view.View;

import analytics.DialogHelper;

/**
 * The app's own click listener (not ExoPlayer code); the app uses kind 3 only.
 */
public final class j0_2 implements View.OnClickListener {
    /**
     * This is cast to DialogHelper on every tap, so a target of any other type throws
     * ClassCastException there.
     */
    public final Object target;
    public final int kind;

    public j0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // "Go shopping" on the discount alert closes the alert.
    @Override
    public final void onClick(View view) {
        ((DialogHelper) this.target).dialogBuilder.dialog.dismiss();
    }
}
