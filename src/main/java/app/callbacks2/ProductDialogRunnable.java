/*
 * Shows the owning activity's progress dialog and then requests the product by id, passing both
 * ids to ProductLoadCallback so they reach the code that handles the response.
 */
package app.callbacks2;

import app.api.ProductRequests;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.ProductLoadCallback;

public final class ProductDialogRunnable implements Runnable {
    public final CustomizeProductDetailActivity.ProductSelectionHandler owner;
    public final long productId;
    public final long requestId;

    public ProductDialogRunnable(CustomizeProductDetailActivity.ProductSelectionHandler owner, long productId, long requestId) {
        this.owner = owner;
        this.productId = productId;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        this.owner.activity.progressDialog.show();
        // The product id is sent as its decimal string.
        ProductRequests.fetchProduct(String.valueOf(this.productId), new ProductLoadCallback(this.owner, this.productId, this.requestId));
    }
}
