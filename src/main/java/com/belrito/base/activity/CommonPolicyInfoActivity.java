/*
 * Shows a titled policy page in a web view with JavaScript on; the title text is left as laid out
 * when the "title" extra is empty.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.R;

import app.callbacks2.ButtonClickListener;

/**
 * A policy page of the shop (privacy, returns...): the title comes in "title", the page address in
 * "url". The back button closes the screen.
 */
public class CommonPolicyInfoActivity extends BelritoBaseActivity {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_policy_info);
        findViewById(R.id.policyBackIv).setOnClickListener(new ButtonClickListener(this, 2));
        TextView titleText = findViewById(R.id.policyTitleTv);
        webView = findViewById(R.id.policyWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        String url = getIntent().getStringExtra("url");
        // Without an address there is no page to show.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The web view is found before the early finish in onCreate, so it is already assigned
        // even when the screen closed at once; it is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
