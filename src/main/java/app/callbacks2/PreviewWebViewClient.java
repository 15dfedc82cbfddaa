/*
 * Web view client for the preview screen. It sends some link requests to ShopUtils.openViewUri
 * instead of loading them, shows the loading view when a page starts, and injects a script when a
 * page finishes.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import analytics.ShopUtils;

import androidx.constraintlayout.core.state.j_2;

import com.belrito.base.activity.CommonPreviewWebViewActivity;

public class PreviewWebViewClient extends WebViewClient {

    public final CommonPreviewWebViewActivity activity;

    public PreviewWebViewClient(CommonPreviewWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // When j_2.c returns true for "product", "order" or "discount", the full request URL goes
        // to openViewUri and the method returns true so the web view does not load it; other
        // requests get the default handling.
        if (j_2.c(request, "product")
                || j_2.c(request, "order")
                || j_2.c(request, "discount")) {

            ShopUtils.openViewUri(
                    activity,
                    request.getUrl().toString()
            );
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingView.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // reports the current URL to the JavaScript bridge
        view.loadUrl(
                "javascript:window.android.onUrlChange(window.location.href);"
        );
    }
}
