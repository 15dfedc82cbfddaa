/*
 * Opens the basket screen from the theme 5 home, using the activity held as target for its
 * context.
 */
package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.theme5.activity.Theme5MainActivity;

import analytics.ShopUtils;

/**
 * The app's own click listener (not ExoPlayer code); the app uses kind 5 only.
 */
public final class s_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public s_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // The cart button of the theme 5 home opens the basket screen.
    @Override
    public final void onClick(View view) {
        // A target of any other type throws ClassCastException here on the first tap.
        Theme5MainActivity activity = (Theme5MainActivity) this.target;
        // The screen class comes from ShopUtils under the "basket" key, so which basket activity
        // opens is decided there and not here.
        Intent intent = new Intent(activity.getActivityContext(), ShopUtils.getActivityClass("basket", false));
        activity.getActivityContext().startActivity(intent);
    }
}
