package app.shopify;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanCallback;
import analytics.ProductMapper;
import analytics.ProductUtils;
import model.Product;

/**
 * Handles one batch of a product fetch; every path must advance the shared counter once so the
 * callback fires when the count reaches expected.
 */
public final class ProductsByIdsRunnable implements Runnable {
    public final z9.b_2 response;
    public final z9.o_2.fa_2 query;
    public final AtomicInteger counter;
    public final int expected;
    public final BooleanCallback callback;

    public ProductsByIdsRunnable(z9.b_2 response, z9.o_2.fa_2 query, AtomicInteger counter, int expected, BooleanCallback callback) {
        this.response = response;
        this.query = query;
        this.counter = counter;
        this.expected = expected;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (response instanceof z9.b_2.b_3) {
            z9.b_2.b_3 responseHolder = (z9.b_2.b_3) response;
            // An access-denied error is not treated as a failure and goes on to parse the payload.
            if (responseHolder.a.a && !StartupManager.isAccessDenied(response)) {
                ErrorLogger.log(query, response, "Shopify", "getShopifyProductsByIds", null);
                counter.getAndIncrement();
                if (counter.get() == expected) {
                    callback.onResult(true);
                }
                return;
            }
            ArrayList<Product> products = new ArrayList<>();

            for (z9.o_2.x7_2 edge : ((z9.o_2.ea_2) responseHolder.a.b).r()) {
                // Null edges and products that fail to map are skipped rather than failing the
                // batch.
                if (edge != null) {
                    final Product product = ProductMapper.map((z9.o_2.d9_2) edge);
                    if (product != null) {
                        products.add(product);
                    }
                }
            }

            io.realm.m0_2.U();
            // The counter is advanced only when saving reports back, through the counter callback.
            ProductUtils.saveProducts(products, new CounterResultCallback(counter, expected, callback));
        }
        else {
            ErrorLogger.log(query, response, "Shopify", "getShopifyProductsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == expected) {
                callback.onResult(true);
            }
        }
    }
}
