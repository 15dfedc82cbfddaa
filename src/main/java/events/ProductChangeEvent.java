/*
 * Carries the index and product id of the newly selected showcase item, both fixed when the event
 * is built.
 */
package events;

/**
 * Posted when the product at position of a showcase list becomes the selected one.
 */
public class ProductChangeEvent {
    public final int position;
    public final String productId;

    public ProductChangeEvent(int position, String productId) {
        this.position = position;
        this.productId = productId;
    }
}
