/*
 * Opens the shop's checkout web page and, once the contact-information step has loaded, clicks its
 * pick-up delivery option by script, passing the script result to a StringValueCallback. The page
 * address comes from the "url" extra or, failing that, from the app-wide checkout; the select
 * button has its own handler.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.callbacks2.ClickActionHandler;
import app.callbacks2.PickUpWebViewClient;
import app.callbacks2.StringValueCallback;

/**
 * Local pick-up on the shop's checkout page: the page's delivery choice is switched to pick-up,
 * and the button picks the store option of its shipping address section.
 */
public class CommonPickUpActivity extends BelritoBaseActivity {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pick_up);
        webView = findViewById(R.id.pickUpWebView);
        findViewById(R.id.pickUpBackIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.pickUpSelectBtn).setOnClickListener(new ClickActionHandler(this, 1));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // super runs first so the base client's own finish handling comes before the script.
        webView.setWebViewClient(new PickUpWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A substring test: any finished page whose address contains the marker triggers
                // the click, reloads of that step included.
                if (url.contains("step=contact_information")) {
                    view.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()",
                            new StringValueCallback(CommonPickUpActivity.this));
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url) && BelritoApplication.instance.checkout != null) {
            // Built with the same marker the page-finished hook looks for, so the first loaded
            // page gets the pick-up click.
            url = BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information";
        }
        // With neither an extra nor a checkout the web view stays blank and the screen stays open.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
