/*
 * Shows a checkout page in a web view and reports a placed order to the screen that opened it.
 * onCreate wires the five buttons, picks the address and loads it. The address is the intent's
 * "url" extra, or else the app's current checkout. A stored customer's access token goes along as
 * a request header; for a guest, cookies are cleared first. CheckoutClient checks each finished
 * page and sets RESULT_OK once a thank-you address has loaded, so the caller learns of the order
 * through its result.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.HashMap;

import analytics.CartWebViewClient;
import app.callbacks2.FilterNavigationClickListener;
import app.callbacks2.NavigationClickListener;
import app.callbacks2.NavigationClickListener2;
import app.callbacks2.ProfileNavigationClickListener;
import app.callbacks2.ReviewNavigationClickListener;
import io.realm.Realm;
import model.Customer;

/**
 * The shop's own checkout page in a web view, with back, forward, browser and close buttons.
 * A signed-in customer's token goes with the page so the checkout knows the customer.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {

    public WebView webView;
    public ShopneyProgressBar progressBar;

    /**
     * The checkout page client; reaching the thank-you page tells the basket the order is placed.
     */
    public static class CheckoutClient extends CartWebViewClient {

        public CheckoutClient(CommonWebCheckoutActivity activity, ShopneyProgressBar progressBar) {
            super(activity, progressBar);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Either spelling counts, so addresses ending in "thank_you" or "thank-you" both set
            // the result. The result is only set here, so closing the screen before that page
            // leaves the default result.
            if (url.contains("thank_you") || url.contains("thank-you")) {
                activity.setResult(RESULT_OK);
            }
            // The result is set before the parent client handles the finished page.
            super.onPageFinished(view, url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        webView = findViewById(R.id.webCheckoutWebView);
        progressBar = findViewById(R.id.webCheckoutProgressBar);
        findViewById(R.id.webCheckoutBackIv).setOnClickListener(new FilterNavigationClickListener(this, 1));
        findViewById(R.id.webCheckoutCloseIv).setOnClickListener(new ReviewNavigationClickListener(this, 2));
        findViewById(R.id.webCheckoutPreviousIv).setOnClickListener(new NavigationClickListener2(this, 3));
        findViewById(R.id.webCheckoutNextIv).setOnClickListener(new NavigationClickListener(this, 0));
        findViewById(R.id.webCheckoutBrowserIv).setOnClickListener(new ProfileNavigationClickListener(this, 1));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is set before any load, so the very first page already goes through
        // CheckoutClient.
        webView.setWebViewClient(new CheckoutClient(this, progressBar));
        String url = getIntent().getStringExtra("url");
        // An explicit address always wins; the app's checkout is only the fallback, and only when
        // one exists.
        if (TextUtils.isEmpty(url) && BelritoApplication.instance.checkout != null) {
            url = BelritoApplication.instance.checkout.getWebUrl();
        }
        if (TextUtils.isEmpty(url)) {
            // With no address at all, the screen closes before showing the spinner or reading the
            // stored customer. The return keeps the rest of onCreate from running.
            finish();
            return;
        }
        progressBar.setVisibility(android.view.View.VISIBLE);
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        // A customer with an empty token is handled like a guest, so cookies are cleared for them
        // too.
        if (customer != null && !TextUtils.isEmpty(customer.getAccessToken())) {
            HashMap<String, String> header = new HashMap<>();
            header.put("X-Shopify-Customer-Access-Token", customer.getAccessToken());
            webView.loadUrl(url, header);
        } else {
            // A guest's checkout starts without the cookies of an earlier session.
            CookieManager.getInstance().removeAllCookies(null);
            webView.loadUrl(url);
        }
    }
}
