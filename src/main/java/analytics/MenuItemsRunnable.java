/*
 * Saves the menu list through ProductUtils.saveList, then passes the same list to the callback
 * with true.
 */
package analytics;

import java.util.List;

import app.shopify.ResultCallback;

/**
 * Stores the menu items as they came (no translation) and reports them on.
 */
public final class MenuItemsRunnable implements Runnable {

    public final List menuItems;

    public final ResultCallback callback;

    public MenuItemsRunnable(List menuItems, ResultCallback callback) {
        this.menuItems = menuItems;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ProductUtils.saveList(menuItems);
        // Always reports success, and only after the save call has returned.
        callback.onResult(true, menuItems);
    }
}
