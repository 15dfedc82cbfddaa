package androidx.constraintlayout.core.state;

import app.adapters.MixedQueryAdapter;
import storefront.ShopifyModels;

/**
 * The discount application selection of an order's discountApplications connection.
 */
public final class d_2 {
    public static final d_2 i = new d_2();

    // Writes the three discount application fragments into the node braces the caller opened.
    public void b(ShopifyModels.DiscountApplicationWriter writer) {
        MixedQueryAdapter.ADAPTER_V0.writeDiscountApplicationQuery(writer);
    }
}
