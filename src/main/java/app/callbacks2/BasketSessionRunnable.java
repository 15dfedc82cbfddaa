/*
 * Finishes a basket session change: it stores the key and value as the checkout session and
 * empties the app-wide basket list. It then reloads the first remaining checkout, or shows the
 * empty basket when none is left.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

public final class BasketSessionRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final String key, value;

    @Override
    public void run() {
        BelritoApplication.instance.saveCheckoutSession(key, value);
        BelritoApplication.instance.basketItems.clear();
        Set<String> set = BelritoApplication.instance.getCheckoutIds();
        if (set != null && !set.isEmpty()) {
            // A null or empty id set goes to the else branch; otherwise the first id the set's
            // stream yields is loaded, with the flag true.
            activity.loadCheckout((String) set.stream().findFirst().get(), true);
        } else {
            activity.showEmptyState();
            activity.updateView();
        }
    }

    public BasketSessionRunnable(final CommonBasketActivity activity, final String key, final String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }
}
