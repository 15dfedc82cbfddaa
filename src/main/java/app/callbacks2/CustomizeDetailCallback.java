/*
 * Boolean callback for the product-customisation screen that holds a product id, a variant id and
 * a quantity. When a result arrives, it posts a ProductAddRunnable carrying those values and the
 * success flag to the activity's UI thread.
 */
package app.callbacks2;

import analytics.BooleanCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.Objects;

public final class CustomizeDetailCallback implements BooleanCallback {

    public final CustomizeProductDetailActivity activity;
    public final long productId;
    public final long variantId;
    public final int quantity;

    public CustomizeDetailCallback(CustomizeProductDetailActivity activity, long productId, long variantId, int quantity) {
        this.activity = activity;
        this.productId = productId;
        this.variantId = variantId;
        this.quantity = quantity;
    }

    @Override
    public final void onResult(boolean success) {
        CustomizeProductDetailActivity activity = this.activity;
        long productId = this.productId;
        long variantId = this.variantId;
        int quantity = this.quantity;
        int identity = CustomizeProductDetailActivity.initCounter;
        Objects.requireNonNull(activity);
        // The runnable gets the ids and quantity that were fixed when this callback was built, not
        // any later values.
        activity.runOnUiThread(new ProductAddRunnable(activity, success, productId, variantId, quantity));
    }
}
