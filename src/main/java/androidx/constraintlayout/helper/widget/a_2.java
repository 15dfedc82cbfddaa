/*
 * Carries a deferred action as a Runnable: the constructor stores a target and a kind, and run
 * dispatches on kind. Kind 3 ignores target, signs the user out and then posts two events on the
 * default EventBus. Every other kind treats target as the main activity and binds its drawer menu.
 */
package androidx.constraintlayout.helper.widget;

import com.belrito.theme5.activity.Theme5MainActivity;

import org.greenrobot.eventbus.EventBus;

import adapters.MenuAdapter;
import analytics.ShopUtils;
import events.ListRefreshEvent;
import events.MenuReloadEvent;

/**
 * A Runnable whose job depends on kind; target must be the type that case casts to.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                // Log out confirmed on the profile screen: the session goes, the menu loses its
                // account entries and the home goes back to its first entry.
                ShopUtils.logoutUser();
                // The menu reload is posted before the list refresh, and both come only after
                // logoutUser has returned.
                EventBus.getDefault().post(new MenuReloadEvent());
                EventBus.getDefault().post(new ListRefreshEvent());
                return;
            }
            default: {
                // The menu is loaded: the drawer list gets its adapter over the loaded entries.
                Theme5MainActivity activity = (Theme5MainActivity) this.target;
                // The adapter is stored on the activity before it is set on the list, so other
                // code can reach it later through activity.adapter.
                activity.adapter = new MenuAdapter(activity, activity.menuItems);
                activity.listView.setAdapter(activity.adapter);
                return;
            }
        }
    }
}
