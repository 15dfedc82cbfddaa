/*
 * Immutable event; the step string is kept exactly as the poster passed it.
 */
package events;

/**
 * Posted when a checkout step is done; step names it ("shipping", "review").
 */
public class CheckoutStepEvent {
    public final String step;

    public CheckoutStepEvent(String step) {
        this.step = step;
    }
}
