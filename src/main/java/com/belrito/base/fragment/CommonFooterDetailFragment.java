/*
 * Shows one web address from the fragment arguments in an ObservableWebView with JavaScript and
 * DOM storage turned on. When loading reaches 100 percent, the page is moved down to minScrollY if
 * it sits above that point. FooterDetailWebViewClient and the scroll listener
 * CheckoutCallbackHolder are each given this fragment, so they can read its public fields. The web
 * view is destroyed together with the fragment's view.
 */
package com.belrito.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.base.R;
import com.belrito.base.view.ObservableWebView;

import app.callbacks.CheckoutCallbackHolder;
import app.callbacks.FooterDetailWebViewClient;

/**
 * A footer link of the web shop (shipping, returns, contact ...) in a web view. The page opens
 * scrolled past the shop's own header ("minScrollY" pixels), and cannot be scrolled above it.
 */
public class CommonFooterDetailFragment extends BaseFragment {

    public ObservableWebView webView;
    public View loadingView;
    public int minScrollY;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footer_detail, container, false);
        webView = view.findViewById(R.id.webView);
        loadingView = view.findViewById(R.id.loadingView);
        // Without arguments an empty Bundle is used, so minScrollY becomes 0 and url is null, and
        // then nothing is loaded.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        minScrollY = arguments.getInt("minScrollY", 0);
        String url = arguments.getString("url");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new FooterDetailWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a finished load moves the page. For example, with minScrollY 300 a page at
                // scrollY 0 jumps to 300, and a page at scrollY 500 stays where it is.
                if (newProgress >= 100 && view.getScrollY() < minScrollY) {
                    view.scrollTo(0, minScrollY);
                }
            }
        });
        webView.setScrollListener(new CheckoutCallbackHolder(this));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check covers onDestroyView being called when onCreateView never set the field.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
