// The app's own compiler-made runnable, placed in the Facebook SDK's login package (it is not
// Facebook code): the app uses only kind 1, the redirect after a sign-in.
package com.facebook.login;

import com.belrito.base.activity.CommonLoginActivity;

import org.greenrobot.eventbus.EventBus;

import events.MenuItemSelectedEvent;
import io.realm.Realm;
import model.MenuItem;

/**
 * target must be a CommonLoginActivity; kind is stored but run never reads it.
 */
public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // The sign-in was asked for by a menu entry (the login screen's "menuId"): the main screen,
    // back on top, opens that entry now.
    @Override
    public void run() {
        CommonLoginActivity activity = (CommonLoginActivity) target;
        // Only the first MenuItem whose id equals the activity's redirectTarget is used. With no
        // match nothing is posted and no screen opens.
        MenuItem menuItem = Realm.getDefaultInstance().where(MenuItem.class)
                .equalTo("id", activity.redirectTarget)
                .findFirst();
        if (menuItem != null) {
            // Every EventBus subscriber to MenuItemSelectedEvent receives the found entry.
            EventBus.getDefault().post(new MenuItemSelectedEvent(menuItem));
        }
    }
}
