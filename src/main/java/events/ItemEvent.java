/*
 * Event with one mutable public field, menuId, which the constructor sets.
 */
package events;

/**
 * Asks the main screen to open the menu item with this id; a null id is ignored.
 */
public class ItemEvent {
    public String menuId;

    public ItemEvent(String menuId) {
        this.menuId = menuId;
    }
}
