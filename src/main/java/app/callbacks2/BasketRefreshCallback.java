/*
 * Result callback that re-syncs the basket whatever its success flag. If the application reports
 * the checkout as not ready, it opens the first stored checkout id; otherwise it refreshes items
 * and then totals. This is the same branch BasketCheckoutRunnable takes after its own customer
 * checks.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

import java.util.Objects;
import java.util.Set;

public final class BasketRefreshCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    public BasketRefreshCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity basket = activity;
        Objects.requireNonNull(basket);
        if (!BelritoApplication.instance.isCheckoutReady()) {
            Set<String> set = BelritoApplication.instance.getCheckoutIds();
            if (set != null) {
                basket.openCheckout(set.stream().findFirst().get(), true);
            }
        } else {
            basket.refreshItems();
            basket.refreshTotals();
        }
    }
}
