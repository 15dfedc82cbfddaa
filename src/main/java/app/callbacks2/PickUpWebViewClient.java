/*
 * WebViewClient for the pickup screen whose page-finished hook defers entirely to the default
 * behaviour.
 */
package app.callbacks2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPickUpActivity;

public class PickUpWebViewClient extends WebViewClient {
    public PickUpWebViewClient(CommonPickUpActivity activity) {}

    @Override
    public void onPageFinished(WebView mWebView, String url) {

        super.onPageFinished(mWebView, url);
    }
}
