/*
 * Watches page loads in the shipping web view and reacts to the checkout step named in the URL.
 * Payment or shipping-method pages hide the checkout activity's loading layout and post a shipping
 * CheckoutStepEvent. The contact-information page gets a script that clicks the pickup delivery
 * element. That script's result goes to ContactInfoCallback, which posts CheckoutActionRunnable
 * with mode 2 on the UI thread.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks2.CheckoutActionRunnable;
import org.greenrobot.eventbus.EventBus;
import events.CheckoutStepEvent;

public class ShippingWebViewClient extends WebViewClient {
    public final CommonShippingFragment fragment;

    public ShippingWebViewClient(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any exception, such as a null url or a failed cast, is swallowed, and
        // super.onPageFinished is then skipped as well.
        try {
            if (url.contains("step=payment") || url.contains("step=shipping_method")) {
                // A detached fragment gets neither the loading change nor the step event.
                if (this.fragment.getActivity() == null) {
                    return;
                }

                ((CommonCheckoutActivity) this.fragment.getActivity()).loadingLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new CheckoutStepEvent("shipping"));
            } else if (url.contains("step=contact_information")
                    && this.fragment.webView != null) {
                // The script runs only when the fragment's web view exists; it clicks the element
                // with id checkout_id_delivery-pickup.
                this.fragment.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()",
                                new ContactInfoCallback());
            }
            super.onPageFinished(view, url);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    /** Receives the result of the pickup-selection script; exposes its client to follow-up callbacks. */
    public class ContactInfoCallback implements ValueCallback {
        /**
         * Exposes the outer client, so objects built from this callback can reach the fragment
         * through client.fragment.
         */
        public final ShippingWebViewClient client = ShippingWebViewClient.this;

        @Override
        public void onReceiveValue(Object o) {
            String result = (String) o;
            // Posting is skipped when the fragment has no activity.
            if (ShippingWebViewClient.this.fragment.getActivity() != null) {
                ShippingWebViewClient.this.fragment.getActivity().runOnUiThread(new CheckoutActionRunnable(this, 2));
            }
        }
    }
}
