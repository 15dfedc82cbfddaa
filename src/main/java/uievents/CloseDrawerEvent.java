package uievents;

/**
 * Asks the main screen to close its menu drawer.
 */
public class CloseDrawerEvent {
}
