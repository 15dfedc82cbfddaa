/*
 * Runs on the basket screen after a checkout attempt: it hides the loading layout, then either
 * re-syncs the basket or rebuilds the checkout. When forceReload is set and the customer is logged
 * in but has no email, a background refresh is started and BasketRefreshCallback handles it.
 * Otherwise a checkout that is not ready is reopened from its first stored id, and a ready one
 * refreshes items and totals. When forceReload is not set, the checkout is recreated and a warning
 * is logged.
 */
package app.callbacks2;

import android.view.View;
import android.widget.RelativeLayout;

import app.annotation.CustomerAccessRequest;
import app.shopify.BackgroundExecutor;
import app.shopify.ErrorLogger;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

public final class BasketCheckoutRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean forceReload;
    public final Object[] results;

    public BasketCheckoutRunnable(CommonBasketActivity activity, boolean forceReload, Object[] results) {
        this.activity = activity;
        this.forceReload = forceReload;
        this.results = results;
    }

    @Override
    public final void run() {
        CommonBasketActivity basket = activity;
        boolean reload = forceReload;
        Object[] values = results;
        RelativeLayout loaderView = basket.loadingLayout;
        if (loaderView != null) {
            loaderView.setVisibility(View.GONE);
        }
        if (reload) {
            CustomerAccessRequest customer;
            // The customer is read inside the condition only after the logged-in check passes, so
            // a logged-out user goes straight to the checkout-ready test.
            if (BelritoApplication.instance.loggedIn && (customer = BelritoApplication.instance.customer) != null) {
                if (customer.get("email") == null) {
                    BackgroundExecutor.execute(new BasketRefreshCallback(basket));
                    return;
                }
            }
            if (!BelritoApplication.instance.isCheckoutReady()) {
                Set<String> set = BelritoApplication.instance.getCheckoutIds();
                if (set != null) {
                    basket.openCheckout(set.stream().findFirst().get(), true);
                }
            } else {
                basket.refreshItems();
                basket.refreshTotals();
            }
        } else {
            basket.reCreateCheckout(new MultiResultCallback(basket, values, 0));
            ErrorLogger.log("", "", "WARNING", "checkout null reCreateCheckout", null);
        }
    }
}
