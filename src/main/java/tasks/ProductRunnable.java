/*
 * Only kind 2 acts. The product is saved through LocalDataStore before the callback receives true
 * and that same product object. Other kinds do nothing.
 */
package tasks;

import analytics.LocalDataStore;
import app.shopify.ResultCallback;
import model.Product;

/**
 * Main-thread step of a product; kind 2: the product comes untranslated, so it is stored and
 * reported to the callback as a success.
 */
public final class ProductRunnable implements Runnable {
    public final Product product;
    public final ResultCallback callback;
    public final int kind;

    public ProductRunnable(Product product, ResultCallback callback, int kind) {
        this.product = product;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                LocalDataStore.saveProduct(product);
                callback.onResult(true, product);
                break;
        }
    }
}
