/*
 * Writes a checkout discount application's selection by delegating to d_2, so checkout and order
 * nodes always select the same fields.
 */
package androidx.constraintlayout.core.state;

import storefront.ShopifyModels;

/**
 * The selection of a checkout's discount application node; the same fragments as an order's.
 */
public final class h_2 {
    public static final h_2 j = new h_2();

    public void c(ShopifyModels.DiscountApplicationWriter writer) {
        d_2.i.b(writer);
    }
}
