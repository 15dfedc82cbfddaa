/*
 * Shows a product's size chart as a web page in a WebView. The chart and product id come from the
 * intent, and the title comes from the chart. SizeGuideWebClient gets this activity, the loading
 * dialog and the view, and it handles page loading. Closing the screen dismisses the dialog and
 * destroys the view.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import analytics.ShopUtils;
import app.callbacks2.MultiClickListener;
import app.callbacks2.SizeGuideWebClient;
import catalog.SizeChart;

/**
 * The size chart of a product, a web page whose address the chart holds.
 */
public class SizeGuideActivity extends BelritoBaseActivity {

    public String productId;
    public SizeChart sizeChart;
    public ObservableWebView webView;
    public AlertDialog loadingDialog;
    // Shop links already tried in the app that could not be opened there; they load in the page.
    public ArrayList<String> handledUrls = new ArrayList<>();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        // Both extras may be missing. A missing chart leaves the page blank.
        productId = getIntent().getStringExtra("productId");
        sizeChart = (SizeChart) getIntent().getSerializableExtra("sizeChart");

        findViewById(R.id.sizeGuideBackBtn).setOnClickListener(new MultiClickListener(this, 1));
        TextView titleText = findViewById(R.id.sizeGuideTitleTv);
        webView = findViewById(R.id.sizeGuideWebView);
        loadingDialog = ShopUtils.createProgressDialog(this);
        // Chart pages may need scripts; the lint warning for this is suppressed on onCreate.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SizeGuideWebClient(this, loadingDialog, webView));
        if (sizeChart != null) {
            // An empty chart title keeps the title set in the layout.
            if (!TextUtils.isEmpty(sizeChart.getTitle())) {
                titleText.setText(sizeChart.getTitle());
            }
            webView.loadUrl(sizeChart.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes, so it does not outlive the activity; the
        // WebView is then destroyed to release its page and resources.
        loadingDialog.dismiss();
        webView.destroy();
        super.onDestroy();
    }
}
