/*
 * Gives the line item edges of a checkout as an iterator, with an empty iterator for any missing
 * level.
 */
package checkout;

import java.util.Collections;
import java.util.Iterator;

import storefront.ShopifyModels;

/**
 * Walks the line items of a checkout.
 */
public final class CartLines {
    private CartLines() {
    }

    // The checkout's line item edges; none when there is no checkout or no lines.
    public static Iterator<ShopifyModels.LineItemEdge> iterator(ShopifyModels.Checkout checkout) {
        // The checkout, its line items or their edges may each be null; any of them gives an empty
        // iterator, so callers can loop without checks.
        if (checkout == null || checkout.getLineItems() == null || checkout.getLineItems().getEdges() == null) {
            return Collections.emptyIterator();
        }
        return checkout.getLineItems().getEdges().iterator();
    }
}
