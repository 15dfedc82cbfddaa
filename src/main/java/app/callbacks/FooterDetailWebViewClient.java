/*
 * Web view client for a footer detail page. On page start and on page finish it posts a UI-thread
 * runnable bound to this client if the fragment still has an activity, then runs the default
 * WebViewClient handling.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.fragment.CommonFooterDetailFragment;

import app.dispatch2.UiRunnable;

public class FooterDetailWebViewClient extends WebViewClient {

    public final CommonFooterDetailFragment fragment;

    public FooterDetailWebViewClient(CommonFooterDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new com.appsflyer.internal.d_2(this, 6));
        }
        super.onPageFinished(view, url);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (fragment.getActivity() != null) {
            // This UiRunnable is the one imported from app.dispatch2, not the one in this package.
            fragment.getActivity().runOnUiThread(new UiRunnable(this, 4));
        }
        super.onPageStarted(view, url, favicon);
    }
}
