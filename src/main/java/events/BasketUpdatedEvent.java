package events;

/**
 * Posted whenever the basket changed (lines added or removed), so that badges and basket screens
 * reload it.
 */
public class BasketUpdatedEvent {
}
