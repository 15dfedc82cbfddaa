/*
 * Carries an index and a list over to the main thread, where run hands both unchanged to
 * StartupManager.postItemSelected; the list is held by reference, so later changes to it are seen
 * when run executes.
 */
package ui;

import java.util.List;

import app.shopify.StartupManager;

/**
 * On the main thread, tells the screens that the item at index code of the list changed.
 */
public final class ListResultRunnable implements Runnable {
    public final int code;
    public final List items;

    public ListResultRunnable(int code, List items) {
        this.code = code;
        this.items = items;
    }

    @Override
    public final void run() {
        StartupManager.postItemSelected(code, items);
    }
}
