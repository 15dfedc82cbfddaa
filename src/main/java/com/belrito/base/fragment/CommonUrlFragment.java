/*
 * Shows the page given as the "url" argument in a web view with JavaScript and DOM storage on, and
 * exposes UrlBridge to its scripts as "android". The click, scroll, progress and page listeners
 * are each handed this fragment and work through its public fields. Page progress flows from the
 * chrome client through PageLoader to UrlProgressListener. The bottom bar is revealed through
 * enableNavigation and showBottomBar, and the web view is destroyed with the fragment's view.
 */
package com.belrito.base.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.base.R;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import analytics.FullscreenChromeClient;
import app.adapters.MultiCallback;
import app.callbacks.FullscreenCallback;
import app.callbacks.ReferrerRunnable;
import app.callbacks.UrlBackClickListener;
import app.callbacks.UrlProgressListener;
import app.callbacks.UrlWebViewClient;
import app.callbacks2.FilterNavigationClickListener;
import app.callbacks2.MultiActionClickListener;
import app.web.PageLoader;

/**
 * A menu item of type URL: the page in a web view, with a bottom bar (back, forward, open in
 * browser, share) that slides away while the page is scrolled down. Shop links open their app
 * screens through UrlWebViewClient.
 */
public class CommonUrlFragment extends BaseFragment {

    // Number of URL pages opened since the process started.
    public static int initCounter;

    public ObservableWebView webView;
    // Covers the page until its first load has finished.
    public View loadingView;
    /**
     * Set before the first load starts, together with showing loadingView.
     */
    public boolean isLoading;
    // The thin progress line shown for every page the web view moves to.
    public View progressView;
    public ImageView backButton;
    public ImageView forwardButton;
    public View bottomBar;
    /**
     * Cleared whenever showBottomBar slides the bar back in.
     */
    public boolean bottomBarHidden;
    /**
     * Length in milliseconds of the bottom bar's slide.
     */
    public long animationDuration = 300;
    // Shop links that could not be opened natively and were loaded in the page instead.
    public ArrayList<String> visitedUrls = new ArrayList<>();
    public String url;

    /**
     * The page's "android" object: a product added to the cart on the page goes to the app's
     * basket.
     */
    public static class UrlBridge {
        /**
         * JavascriptInterface methods run on a web view background thread, so addToCart does its
         * work on the UI thread through the activity.
         */
        public final CommonUrlFragment fragment;

        public UrlBridge(CommonUrlFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void addToCart(String productId, String variantId) {
            // When the fragment is detached there is no activity, and the call from the page is
            // dropped.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ReferrerRunnable(this, productId, variantId, 0));
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Incremented on every view creation, including when the same fragment's view is created
        // again.
        initCounter++;
        View view = inflater.inflate(R.layout.fragment_url, container, false);
        webView = view.findViewById(R.id.webView);
        loadingView = view.findViewById(R.id.loadingView);
        progressView = view.findViewById(R.id.progressBar);
        backButton = view.findViewById(R.id.webBackIv);
        forwardButton = view.findViewById(R.id.webForwardIv);
        bottomBar = view.findViewById(R.id.bottomBar);

        backButton.setOnClickListener(new UrlBackClickListener(this));
        // A tap with no forward history does nothing.
        forwardButton.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });
        view.findViewById(R.id.browserIv).setOnClickListener(new FilterNavigationClickListener(this, 3));
        view.findViewById(R.id.shareIv).setOnClickListener(new MultiActionClickListener(this, 3));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // "android" is the name the page's script uses to reach the bridge.
        webView.addJavascriptInterface(new UrlBridge(this), "android");
        webView.setWebViewClient(new UrlWebViewClient(this));
        final PageLoader pageLoader = new PageLoader(new UrlProgressListener(this));
        // The subclass keeps the full-screen handling and also feeds the web view's 0–100 progress
        // to PageLoader.
        webView.setWebChromeClient(new FullscreenChromeClient(requireActivity(), new FullscreenCallback(this)) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pageLoader.setProgress(newProgress);
            }
        });
        webView.setOnScrollChangedCallback(new MultiCallback(this));

        // With no arguments or an empty url, nothing is loaded and loadingView stays visible with
        // isLoading still true.
        url = getArguments() != null ? getArguments().getString("url") : null;
        isLoading = true;
        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    /**
     * The bottom bar is needed once the page has a history to move through.
     */
    public void enableNavigation() {
        // Skips the call when the bar is already visible, so repeated calls do not restart the
        // slide.
        if (bottomBar.getVisibility() != View.VISIBLE) {
            showBottomBar();
        }
    }

    public void showBottomBar() {
        bottomBarHidden = false;
        bottomBar.setVisibility(View.VISIBLE);
        // The bar starts one height below its place and slides up to 0. If it has not been laid
        // out yet, its height is 0 and it simply appears.
        bottomBar.setTranslationY(bottomBar.getHeight());
        bottomBar.animate().translationY(0).setDuration(animationDuration).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from logging in or signing up on a page link: the page is loaded again for the
        // signed-in customer.
        if (requestCode == 500 && webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Releases the web view's resources along with the view it belongs to.
            webView.destroy();
        }
        super.onDestroyView();
    }
}
