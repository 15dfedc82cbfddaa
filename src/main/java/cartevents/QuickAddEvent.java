package cartevents;

/**
 * Asks the product screen to add one unit of its product to the basket.
 */
public class QuickAddEvent {
}
