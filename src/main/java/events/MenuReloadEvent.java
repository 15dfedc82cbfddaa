package events;

/**
 * Asks the main screen to read its menu items again and redraw the menu.
 */
public class MenuReloadEvent {
}
