package events;

/**
 * Asks the main screen to go back to its first menu item and show it afresh.
 */
public class ListRefreshEvent {
}
