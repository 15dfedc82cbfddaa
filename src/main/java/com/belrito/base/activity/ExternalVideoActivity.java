/*
 * Plays an outside video page in a web view. Script runs, media may start without a tap, and the
 * loading view hides when the page finishes. The lifecycle methods pass pause, resume and destroy
 * on to the web view, so playback follows the screen.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import app.callbacks2.MultiActionClickListener2;

/**
 * A product video hosted elsewhere (YouTube, Vimeo ...), played in its own page.
 */
public class ExternalVideoActivity extends BelritoBaseActivity {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_video);
        findViewById(R.id.externalVideoBackBtn).setOnClickListener(new MultiActionClickListener2(this, 2));
        View loadingView = findViewById(R.id.externalVideoLoadingView);
        webView = findViewById(R.id.externalVideoWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the page start playing on load instead of waiting for a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }
        });
        // The intent's "url" extra is loaded as it stands.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onPause() {
        // The web view pauses before the screen does, so the video stops while the screen is in
        // the background.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super, so its resources are freed along with the
        // screen.
        webView.destroy();
        super.onDestroy();
    }
}
