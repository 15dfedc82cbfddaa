/*
 * Wraps the tab-bar activity so that a tab press becomes one selectMenuItem call. The call carries
 * the press position, with null or false for the remaining arguments.
 */
package navigation;

import com.belrito.theme5.activity.Theme5MainTabbarActivity;

/**
 * Hands a tab press of the tab bar on to its activity, which opens that menu item.
 */
public final class TabbarCallback {
    public final Theme5MainTabbarActivity activity;

    public TabbarCallback(Theme5MainTabbarActivity activity) {
        this.activity = activity;
    }

    public void onTabSelected(int position) {
        activity.selectMenuItem(position, null, false, null);
    }
}
