/*
 * Turns a tap into an OpenDrawerEvent on the default EventBus, so the view holding this listener
 * never touches the drawer itself.
 */
package com.google.android.exoplayer2.ui;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import uievents.OpenDrawerEvent;

/**
 * The app's own click listener (not ExoPlayer code); the app uses kind 6 only.
 */
public final class t_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public t_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // The menu button of the theme 5 home opens the drawer; the home opens it on this event and
    // logs the menu screen.
    @Override
    public final void onClick(View view) {
        // A fresh event is posted on every tap; if no subscriber is registered at that moment,
        // nothing opens.
        EventBus.getDefault().post(new OpenDrawerEvent());
    }
}
