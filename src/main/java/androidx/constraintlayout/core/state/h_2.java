package androidx.constraintlayout.core.state;

import app.adapters.MixedQueryAdapter;
import storefront.ShopifyModels;

/**
 * The discount application selection of a checkout's discountApplications connection.
 */
public final class h_2 {
    public static final h_2 j = new h_2();

    // Writes the three discount application fragments into the node braces the caller opened.
    public void c(ShopifyModels.DiscountApplicationWriter writer) {
        MixedQueryAdapter.ADAPTER_V0.writeDiscountApplicationQuery(writer);
    }
}
