/*
 * Reacts to each finished URL in the address screen's checkout WebView. Reaching the payment or
 * shipping-method step hides the WebView layout and calls continueCheckout with an empty string.
 * Reaching the contact-information step runs a script on the page, and its result callback posts
 * follow-up work to the UI thread. PickupScriptCallback holds this client so that its callback can
 * reach the activity.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * WebViewClient used by the checkout WebView of the address screen.
 */
public class CheckoutWebViewClient extends WebViewClient {

    public final CommonChooseAdressActivity activity;

    public CheckoutWebViewClient(CommonChooseAdressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The check uses contains on the whole URL, so the step parameter matches wherever it
        // appears in the URL.
        if (url.contains("step=payment") || url.contains("step=shipping_method")) {
            activity.webViewLayout.setVisibility(View.GONE);
            activity.continueCheckout("");
        } else if (url.contains("step=contact_information")) {
            // selects the pickup delivery option on the contact step
            activity.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new PickupScriptCallback(this) {
                @Override
                public void onReceiveValue(Object o) {
                    activity.runOnUiThread(new com.appsflyer.internal.c(this, 1));
                }
            });
        }
        // super runs after the step handling for every URL, including those that match no step.
        super.onPageFinished(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This override and onPageStarted only delegate to WebViewClient, so loading and page
        // start keep the default behaviour.
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Told when the pickup delivery option was clicked on the page; the chosen pickup location is
     * clicked next, on the UI thread.
     */
    public static class PickupScriptCallback implements ValueCallback {
        public final CheckoutWebViewClient client;

        public PickupScriptCallback(CheckoutWebViewClient client) {
            this.client = client;
        }

        @Override
        public void onReceiveValue(Object value) {
            client.activity.runOnUiThread(new com.appsflyer.internal.c(this, 1));
        }
    }
}
