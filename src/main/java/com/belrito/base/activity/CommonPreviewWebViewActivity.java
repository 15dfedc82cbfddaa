/*
 * Loads preview pages in a web view and exposes a JavaScript bridge named "android" through which
 * the page saves its address under "previewUrl". onCreate takes the page from the "url" extra or
 * else that saved address, and the "from" extra sets the title and the create button. Back walks
 * the page history before closing.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import app.callbacks2.CompositeRunnable;
import app.callbacks2.NavigationClickListener2;
import app.callbacks2.ReviewNavigationClickListener;

/**
 * The store owner's preview pages in a web view. Product, order and discount links open their
 * app screens; the page reports each address it moves to, and the last one is kept so that a
 * screen opened without an address (creating a push notification) continues from there.
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {

    public WebView webView;
    // The dimmed layer over the page while it loads, and the spinner in it.
    public View progressLayout;
    public View loadingView;
    /**
     * The "from" extra; "create_push_notification" changes the title and hides the create button.
     */
    public String from;

    /**
     * Shows the loading layer for each page and takes it away when the page has finished.
     */
    public static class PreviewWebViewClient extends app.callbacks2.PreviewWebViewClient {

        public PreviewWebViewClient(CommonPreviewWebViewActivity activity) {
            super(activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start, so each new load dims the page again until it finishes.
            activity.progressLayout.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Posted through the activity's runOnUiThread, after super's own handling.
            activity.runOnUiThread(new CompositeRunnable(this, 1));
        }
    }

    /**
     * The page's "android" object.
     */
    public class PreviewBridge {
        @JavascriptInterface
        public void onUrlChange(String url) {
            // Page script calls this on a background thread, not the UI thread; apply writes the
            // preference asynchronously, and each call overwrites the last address.
            BelritoApplication.instance.preferences.edit().putString("previewUrl", url).apply();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_web_view);
        from = getIntent().getStringExtra("from");
        webView = findViewById(R.id.webView);
        progressLayout = findViewById(R.id.progressLayout);
        loadingView = findViewById(R.id.loadingView);
        TextView titleTv = findViewById(R.id.titleTv);
        View createButton = findViewById(R.id.createIv);

        findViewById(R.id.backIv).setOnClickListener(new NavigationClickListener2(this, 2));
        // A push notification is created from the list screen, not from the creation screen.
        if ("create_push_notification".equals(from)) {
            titleTv.setText(R.string.preview_create_push_notification);
            createButton.setVisibility(View.GONE);
        } else {
            createButton.setVisibility(View.VISIBLE);
            createButton.setOnClickListener(new ReviewNavigationClickListener(this, 1));
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Only methods marked @JavascriptInterface are callable from the page under this name.
        webView.addJavascriptInterface(new PreviewBridge(), "android");
        webView.setWebViewClient(new PreviewWebViewClient(this));
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // Falls back to the last address the page saved; with none saved the default is empty
            // and nothing loads.
            url = BelritoApplication.instance.preferences.getString("previewUrl", "");
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from creating a push notification: the list is loaded again to show it.
        if (requestCode == 1) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only with no history left does the screen close with
        // RESULT_OK. Example: after moving from page A to page B, the first back shows A and the
        // second closes.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
