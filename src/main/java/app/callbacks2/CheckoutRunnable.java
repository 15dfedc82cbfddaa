/*
 * Continues or reports the result of a checkout request made from the basket screen. On success
 * with a remote cart, it reloads the basket through a callback that carries the flag. On success
 * with a local basket, it starts a new checkout, resumes the last one, or posts a UI task, then
 * refreshes the basket. On failure, it ends the "createCheckout" trace, hides the progress bar and
 * shows an error dialog.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;
import java.util.Set;

import analytics.DialogHelper;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.shopify.BackgroundExecutor;
import app.variant.StringRes2;

public final class CheckoutRunnable implements Runnable {
    public final CommonBasketActivity activity;
    /**
     * True when the checkout request succeeded; chooses between continuing checkout and showing
     * the error.
     */
    public final boolean proceed;
    /**
     * Passed on to the basket load callback or to resumeCheckout; it has no other use here.
     */
    public final boolean flag;
    public final Object[] args;

    public CheckoutRunnable(CommonBasketActivity activity, boolean proceed, boolean flag, Object[] args) {
        this.activity = activity;
        this.proceed = proceed;
        this.flag = flag;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean proceed = this.proceed;
        boolean flag = this.flag;
        Object[] args = this.args;
        boolean staticFlag = CommonBasketActivity.isActive;
        Objects.requireNonNull(activity);
        if (proceed) {
            if (BelritoApplication.instance.remoteCartEnabled) {
                BackgroundExecutor.fetchBasket(new BasketLoadCallback(activity, flag));
            } else {
                // When no checkout is ready, the first id from the checkout id set is used. A null
                // set skips the start, while an empty set makes get() throw
                // NoSuchElementException.
                if (!BelritoApplication.instance.isCheckoutReady()) {
                    Set<String> basketItemLines = BelritoApplication.instance.getCheckoutIds();
                    if (basketItemLines != null) {
                        activity.startCheckout(basketItemLines.stream().findFirst().get(), true);
                    }
                } else {
                    // An existing checkout is resumed only if it is not stale and a last checkout
                    // id is stored. Otherwise the work is posted to the UI thread.
                    if (!BelritoApplication.instance.isCheckoutStale() && analytics.ShopUtils.getLastCheckoutId() != null) {
                        activity.resumeCheckout(analytics.ShopUtils.getLastCheckoutId(), flag);
                    } else {
                        activity.runOnUiThread(new androidx.appcompat.widget.a_2(activity, 3));
                    }
                }
                activity.refreshBasket();
            }
        } else {
            ShopUtils.endTrace("createCheckout");
            activity.progressBar.setVisibility(View.GONE);
            DialogHelper helper = new DialogHelper(activity);

            String title = BelritoApplication.instance.getResources().getString(StringRes2.alert_title_warning).toUpperCase();
            // Any non-null args[0] becomes the message through String.valueOf. A null, empty or
            // null-first array falls back to the generic error text.
            String message = args != null && args.length>0 && args[0] != null ? String.valueOf(args[0]) : activity.getString(StringRes2.ann_error_has_occured);
            String buttonOkTitle = activity.getString(StringRes2.button_title_ok);
            helper.showErrorAlert(title, message, buttonOkTitle, null, false);
        }
    }

}
