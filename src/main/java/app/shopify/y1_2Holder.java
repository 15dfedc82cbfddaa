/*
 * Final with a private constructor, so no instance can exist.
 */
package app.shopify;

/**
 * The type of CheckoutCompleteHandler's unusedMarker field, which always holds null; nothing makes
 * one.
 */
public final class y1_2Holder {
    private y1_2Holder() {
    }
}
