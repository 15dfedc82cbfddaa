package uievents;

/**
 * Asks the main screen to open its menu drawer.
 */
public class OpenDrawerEvent {
}
