/*
 * Handles a checkout outcome on the basket screen. When forceReload is false, it clears the stored
 * checkout state under the "reCreateCheckout" tag and may show a warning built from the first
 * result. When forceReload is true, it shows the order-success alert with the basket's order info.
 */
package app.callbacks2;

import app.variant.DrawableRes;
import app.variant.StringRes2;

import analytics.DialogHelper;
import analytics.ShopUtils;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.HashMap;
import java.util.Objects;

public final class CheckoutErrorRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean forceReload;
    public final Object[] results;

    public CheckoutErrorRunnable(CommonBasketActivity activity, boolean forceReload, Object[] results) {
        this.activity = activity;
        this.forceReload = forceReload;
        this.results = results;
    }

    @Override
    public final void run() {
        CommonBasketActivity basket = activity;
        boolean reload = forceReload;
        Object[] values = results;
        Objects.requireNonNull(basket);
        if (!reload) {
            ShopUtils.clearCheckoutState("reCreateCheckout");
            if (values != null && values.length > 0) {
                // The cast expects values[0] to be a map holding a Boolean under "error" and,
                // optionally, a String under "message".
                HashMap<String, Object> m = (HashMap<String, Object>) values[0];
                // The alert appears only when "error" is false. Its body falls back to the generic
                // error string when "message" is null, and the title and button text are
                // upper-cased.
                if (!(Boolean) m.get("error")) {
                    DialogHelper helper = new DialogHelper(basket);
                    helper.showIconAlert(
                            DrawableRes.warning_icon,
                            basket.getString(StringRes2.alert_title_warning).toUpperCase(),
                            m.get("message") != null ? (String) m.get("message") : basket.getString(StringRes2.ann_error_has_occured),
                            basket.getString(StringRes2.button_title_ok).toUpperCase(),
                            null,
                            false
                    );
                }
            }
        } else {
            DialogHelper helper = new DialogHelper(basket.getActivityContext());
            helper.showOrderSuccessAlert(basket.getOrderInfo());
        }
    }
}
