/*
 * UI-thread action selected by kind. Kind 0 re-enables the shipping continue button and hides the
 * checkout progress layout, and kind 1 asks the startup manager to load favorites. Any other kind
 * shows an icon alert on the given activity, built from the back-in-stock icon and the inform-me
 * title, message and OK button strings.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.DialogHelper;
import app.shopify.StartupManager;
import app.variant.DrawableRes;
import app.variant.StringRes2;

public final class ShippingRunnable implements Runnable {
    public final int kind; public final Object target;
    public ShippingRunnable(Object target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            }
            case 1: ((StartupManager) target).loadFavorites(); break;
            default: {
                Activity activity = (Activity) target;
                // The title and button text are upper-cased with the default locale; the message
                // keeps its case.
                new DialogHelper(activity)
                        .showIconAlert(DrawableRes.back_in_stok_icon,
                        BelritoApplication.instance.getResources()
                        .getString(StringRes2.product_detail_alert_title_inform_me_notification_request).toUpperCase(),
                        BelritoApplication.instance.getResources().getString(StringRes2.product_detail_alert_message_inform_me),
                        BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase(), null,
                        false);
            }
        }
    }
}
