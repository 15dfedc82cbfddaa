/*
 * Handles a value delivered for a ContactInfoCallback of the shipping web view client. Whatever
 * the value, the fragment's web view layout becomes visible. When the email was already submitted,
 * the checkout activity's loading layout is also shown, e0_2 built from this callback is posted
 * after 1000 ms, and the app's delivery type is saved.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.ShopUtils;

public class ShippingUrlCallback implements ValueCallback {
    public final ShippingWebViewClient.ContactInfoCallback clientHandler;

    public ShippingUrlCallback(ShippingWebViewClient.ContactInfoCallback clientHandler) {
        this.clientHandler = clientHandler;
    }

    @Override
    public void onReceiveValue(Object receivedValue) {
        String url = (String) receivedValue;
        this.clientHandler.client.fragment.webViewLayout.setVisibility(View.VISIBLE);

        CommonShippingFragment fragment = this.clientHandler.client.fragment;
        if (fragment.emailSubmitted) {
            ((CommonCheckoutActivity) fragment.getActivity()).loadingLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new com.google.android.exoplayer2.ui.e0_2(this, 3), 1000L);
            ShopUtils.saveDeliveryType(BelritoApplication.instance.deliveryType);
        }
    }
}
