/*
 * Completes a boolean-result flow. On success it tracks an order-placed event with null, reports
 * true, clears the stored checkout state and empties the basket; on failure it only reports false.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;

import analytics.AnalyticsEvents;
import analytics.BooleanResultListener;
import analytics.ShopUtils;

public final class LogoutCompletionRunnable implements Runnable {
    public final boolean loggedOut;
    public final BooleanResultListener callback;

    public LogoutCompletionRunnable(boolean loggedOut, BooleanResultListener callback) {
        this.loggedOut = loggedOut;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = this.loggedOut;
        BooleanResultListener callback = this.callback;
        if (success) {
            AnalyticsEvents.getInstance().trackOrderPlaced(null);
            // The listener is told of success before the checkout state and basket are cleared, so
            // it runs while they still hold their old contents.
            callback.onResult2(true);
            ShopUtils.clearCheckoutState(null);
            BelritoApplication.instance.clearBasket();
        } else {
            callback.onResult2(false);
        }
    }
}
