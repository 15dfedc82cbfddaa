/*
 * Carries the chosen variant, as a cart item, to whoever listens for the choice.
 */
package events;

import model.CartItem;

/**
 * Posted when a variant is chosen on the product screen.
 */
public class VariantSelectEvent {
    public final CartItem variant;

    public VariantSelectEvent(CartItem variant) {
        this.variant = variant;
    }
}
