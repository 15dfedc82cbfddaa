/*
 * One object serves two roles. As a Shopify query selection, it asks for the product fields
 * written by ProductFieldsWriter on a node. As a Volley request filter, apply returns true for
 * every request, so cancelAll with it cancels everything in the queue.
 */
package app.callbacks2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belrito.base.activity.BaseProductDetailActivity;

import app.shopify.ProductFieldsWriter;
import storefront.ShopifyModels;

public final class ProductRequestFilter  implements RequestQueue.RequestFilter, ShopifyModels.Selection {
    public final int kind;

    public ProductRequestFilter(int kind) {
        this.kind = kind;
    }
    /**
     * Shared instance with kind 0, usable as the selection or the filter without creating new
     * ones.
     */
    public static final ProductRequestFilter DEFAULT = new ProductRequestFilter(0);

    @Override
    public void define(ShopifyModels.NodeQuery builder) {
        builder.onProduct(new ProductFieldsWriter());
    }

    @Override // com.android.volley.RequestQueue.RequestFilter
    public boolean apply(Request request) {
        int value = BaseProductDetailActivity.requestCode;
        return true;
    }

}
