/*
 * Runs one of four small checkout-related actions picked by type, with the target cast to the
 * class that type expects. It finishes the review owner's activity, re-enables the shipping
 * continue button and hides the progress layout, clicks a pick-up store option inside the shipping
 * web view, or resets the cart client's alipay redirect flag.
 */
package app.callbacks2;

import android.view.View;

import app.callbacks.ShippingWebViewClient;
import app.callbacks.ShippingUrlCallback;

import analytics.CartWebViewClient;
import analytics.ShopUtils;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class CheckoutActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public CheckoutActionRunnable(Object checkout, int type) {
        this.type = type;
        this.target = checkout;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((ReviewDialogCallback) this.target).activity.finish();
                break;
            case 1:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            case 2:
                ShippingWebViewClient.ContactInfoCallback callback = (ShippingWebViewClient.ContactInfoCallback) this.target;
                // The web view may be gone by the time this runs, so the script is injected only
                // while it exists.
                if (callback.client.fragment.webView != null) {
                    // The selected pick-up handle is spliced into the selector string; the script
                    // finds the matching pick_up_in_store radio input and clicks it, and
                    // ShippingUrlCallback receives the script's result.
                    callback.client.fragment.webView.evaluateJavascript("(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" + ShopUtils.getSelectedPickUpHandle() + "\"]').click()})()", new ShippingUrlCallback(callback));
                }
                break;
            // Any type from 3 up lands here.
            default:
                ((CartWebViewClient) this.target).alipayRedirected = false;
                break;
        }
    }
}
