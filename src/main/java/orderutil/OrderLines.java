/*
 * Static-only helper with no state. lineIterator chains getLineItems, getEdges and iterator
 * without null checks of its own.
 */
package orderutil;

import java.util.Iterator;

import storefront.ShopifyModels;

/**
 * Walks the line items of an order.
 */
public final class OrderLines {
    private OrderLines() {
    }

    // The order's line item edges. Callers check getLineItems() for null first.
    public static Iterator<ShopifyModels.OrderLineItem> lineIterator(ShopifyModels.Order order) {
        return order.getLineItems().getEdges().iterator();
    }
}
