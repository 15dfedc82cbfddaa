package events;

/**
 * Asks the main screen to open its menu; it reloads the menu first.
 */
public class MenuOpenRequestEvent {
}
