/*
 * Carries the ids of a designed product through an asynchronous load whose boolean answer may
 * arrive on any thread.
 */
package com.belrito.base.activity;

import analytics.BooleanCallback;
import app.callbacks2.ProductResultRunnable;

/**
 * Answer of loading the designed product: goes on on the main thread with both ids.
 */
public final class ProductLoadCallback implements BooleanCallback {
    public final CustomizeProductDetailActivity.ProductSelectionHandler listener;
    public final long productId;
    public final long variantId;

    public ProductLoadCallback(CustomizeProductDetailActivity.ProductSelectionHandler listener, long productId, long variantId) {
        this.listener = listener;
        this.productId = productId;
        this.variantId = variantId;
    }

    @Override
    public void onResult(boolean success) {
        // The answer, this callback and both ids go to ProductResultRunnable on the activity's
        // main thread, because the follow-up work touches views.
        listener.activity.runOnUiThread(new ProductResultRunnable(this, success, productId, variantId));
    }
}
