/*
 * Opens the orders screen from a menu item. A logged-out user is sent to the login screen with the
 * origin "order" and the menu id as extras, while a logged-in user gets the order fragment placed
 * in the container.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import analytics.ShopUtils;
import app.variant.IdRes;
import model.MenuItem;

public final class OrderNavigationRunnable implements Runnable {
    public final ThemeBaseActivity activity;
    public final Context context;
    public final MenuItem menuItem;
    public final boolean useLogin;
    public final Short requestCode;

    @Override
    public void run() {
        // When useLogin is false, the fragment gets a null menu id. The logged-out path still
        // calls menuItem.getId(), so menuItem is needed there whatever the flag is.
        String menuId = useLogin ? menuItem.getId() : null;
        if (!BelritoApplication.instance.loggedIn) {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("from", "order");
            intent.putExtra("menuId", menuItem.getId());
            activity.startActivity(intent);
        } else {
            BaseFragment fragment = ShopUtils.createFragment("order", false, activity, null);
            activity.replaceFragment(IdRes.container, activity, fragment, menuId, requestCode);
        }
    }

    public OrderNavigationRunnable(final ThemeBaseActivity activity, final boolean useLogin, final MenuItem menuItem, final Context context, final Short requestCode) {
        this.activity = activity;
        this.useLogin = useLogin;
        this.menuItem = menuItem;
        this.context = context;
        this.requestCode = requestCode;
    }
}
