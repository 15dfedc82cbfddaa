/*
 * Hosts a WebView with JavaScript and DOM storage on and WebAppInterface exposed to the page as
 * "android". A full-screen loading view covers the page until the first load reaches 100 percent,
 * then fades out. ShowcaseWebViewClient handles the page's navigation. The "isStory" extra
 * switches between the toolbar and a lone close button. refreshNavigation tints the history
 * buttons from the WebView's canGoBack and canGoForward.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrito.base.R;

import java.util.ArrayList;

import app.callbacks2.ActionClickListener3;
import app.callbacks2.AnimationCallbacks;
import app.callbacks2.BackClickListener;
import app.callbacks2.BackClickListener2;
import app.callbacks2.MultiActionClickListener2;
import app.callbacks2.ProductCartRunnable;
import app.callbacks2.ReviewFilterClickListener;
import app.callbacks2.ShowcaseWebViewClient;
import app.callbacks2.SwitchClickListener2;
import app.variant.ColorRes;
import y0.AnimationTechnique;
import y0.ViewAnimations;

/**
 * Shows a web page inside the app: showcase and banner links, loyalty and blog fallbacks. Shop
 * links on the page (products, collections, account, cart) are opened as app screens by
 * ShowcaseWebViewClient; the bottom bar moves through the page history.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {

    public WebView webView;
    public ImageView backButton;
    public ImageView forwardButton;
    public View progressBar;
    public View loadingView;
    public boolean isLoading;
    /**
     * Length of the loading view's fade-out.
     */
    public long animationDuration = 300;
    // Opened from a web page that itself asked for a native screen, or with a signed-in customer.
    public boolean isLoggedIn;
    // Shop links that could not be opened natively and were loaded in the page instead.
    public ArrayList<String> visitedUrls = new ArrayList<>();

    /**
     * The page's "android" object: a product added to the cart on the page goes to the app's
     * basket.
     */
    public static class WebAppInterface {
        public final CommonShowcaseUrlActivity activity;

        public WebAppInterface(CommonShowcaseUrlActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void addToCart(String productId, String variantId) {
            // JavascriptInterface methods run on a WebView background thread, so the cart work is
            // posted to the UI thread.
            activity.runOnUiThread(new ProductCartRunnable(this, productId, variantId));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_url);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        boolean isStory = getIntent().getBooleanExtra("isStory", false);
        isLoggedIn = getIntent().getBooleanExtra("fromWebToNative", false);

        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.webBackIv);
        forwardButton = findViewById(R.id.webForwardIv);
        progressBar = findViewById(R.id.progressBar);
        loadingView = findViewById(R.id.loadingView);
        TextView titleTv = findViewById(R.id.titleTv);
        // Without a title, the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        // A story fills the screen and has only a close button; other pages get the toolbar.
        View toolbar = findViewById(R.id.toolbar);
        View closeButton = findViewById(R.id.closeIv);
        if (isStory) {
            toolbar.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new ReviewFilterClickListener(this, 0));
        findViewById(R.id.backIv).setOnClickListener(new BackClickListener(this, 1));
        backButton.setOnClickListener(new BackClickListener2(this, 1));
        forwardButton.setOnClickListener(new SwitchClickListener2(this, 1));
        findViewById(R.id.browserIv).setOnClickListener(new ActionClickListener3(this, 2));
        findViewById(R.id.shareIv).setOnClickListener(new MultiActionClickListener2(this, 1));

        // JavaScript is needed for the page and for the "android" bridge. DOM storage lets pages
        // that use local storage work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Registered before the first loadUrl, so the first page already sees the "android"
        // object.
        webView.addJavascriptInterface(new WebAppInterface(this), "android");
        webView.setWebViewClient(new ShowcaseWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The full-screen loading view covers only the first load; it fades away, and
                // AnimationCallbacks ends the loading once the fade has finished.
                if (newProgress >= 100 && isLoading) {
                    ViewAnimations.Builder fadeOut = ViewAnimations.with(AnimationTechnique.FadeOut);
                    fadeOut.duration = animationDuration;
                    fadeOut.listeners.add(new AnimationCallbacks(CommonShowcaseUrlActivity.this));
                    fadeOut.playOn(loadingView);
                }
            }
        });
        // Set before loadUrl, so the first progress report of 100 starts the fade.
        isLoading = true;
        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Tints each history button by whether it can be used.
     */
    public void refreshNavigation() {
        // color_26 marks a step that is possible and base_selected one that is not. SRC_IN
        // replaces the icon's color while keeping its shape.
        backButton.setColorFilter(ContextCompat.getColor(this,
                webView.canGoBack() ? ColorRes.color_26 : ColorRes.base_selected), PorterDuff.Mode.SRC_IN);
        forwardButton.setColorFilter(ContextCompat.getColor(this,
                webView.canGoForward() ? ColorRes.color_26 : ColorRes.base_selected), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A page opened over the product screen ("bottom") fades away instead of sliding.
        if ("bottom".equals(getIntent().getStringExtra("pendingTransation"))) {
            // Called right after super has finished the activity, so it replaces that closing
            // animation.
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the page and its JavaScript bridge go with the
        // activity.
        webView.destroy();
        super.onDestroy();
    }
}
