/*
 * Immutable event: both fields are final and set once, so subscribers can't change what other
 * subscribers receive.
 */
package events;

import model.CartItem;

/**
 * Carries one basket line that changed, with the flag its poster passes along.
 */
public class BasketUpdateEvent {
    public final CartItem item;
    public final boolean flag;

    public BasketUpdateEvent(CartItem item, boolean flag) {
        this.item = item;
        this.flag = flag;
    }
}
