package uievents;

/**
 * Asks the main screen to act as if its cart button was pressed.
 */
public class CartClickEvent {
}
