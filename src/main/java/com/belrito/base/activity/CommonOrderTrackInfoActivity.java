/*
 * Loads the address from the "trackingUrl" extra into a web view with JavaScript and DOM storage
 * on, showing a loading layer until a page finishes; without an address the screen closes.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import app.callbacks2.ActionClickListener2;

/**
 * The carrier's tracking page of an order ("trackingUrl").
 */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {

    public WebView webView;
    public View progressLayout;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_track_info);
        webView = findViewById(R.id.trackWebView);
        progressLayout = findViewById(R.id.trackProgressLayout);
        findViewById(R.id.trackBackIv).setOnClickListener(new ActionClickListener2(this, 2));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the layer on every finished load; nothing shows it again for later pages.
                progressLayout.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("trackingUrl");
        // A null or empty extra closes the screen before anything loads.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Shown right before the load so the page-finished hook has something to hide.
        progressLayout.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
