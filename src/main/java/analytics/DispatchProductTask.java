/*
 * Main-thread step that stores one product through LocalDataStore and then reports it to a
 * ResultCallback. On success the product comes from args[0]; otherwise the fallback product given
 * at construction is used. Both paths report true.
 */
package analytics;

import app.shopify.ResultCallback;

import model.Product;

public final class DispatchProductTask implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final Product product;

    public DispatchProductTask(boolean success, Object[] args, ResultCallback callback, Product product) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.product = product;
    }

    @Override
    public final void run() {
        if (this.success) {
            final Object obj = args[0];
            // The product is saved before the callback is notified.
            LocalDataStore.saveProduct((Product) obj);
            this.callback.onResult(true, obj);
            return;
        }
        LocalDataStore.saveProduct(this.product);
        this.callback.onResult(true, this.product);
    }
}
