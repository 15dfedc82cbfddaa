/*
 * Immutable event wrapping the chosen MenuItem; the constructor stores the reference it is given,
 * null included.
 */
package events;

import model.MenuItem;

/**
 * Posted when a sub-menu entry is chosen; the main screen selects and opens it.
 */
public class MenuItemSelectedEvent {
    public final MenuItem menuItem;

    public MenuItemSelectedEvent(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
