/*
 * Hosts the customizer page and turns what it reports into basket lines. The page calls one of two
 * script bridges: "AndroidCart" hands a JSON item list to a background parse, and "AndroidProduct"
 * hands one designed product and variant to the main thread. The designed products are then
 * enabled, by applyOptionList for a list or openCustomization for one, and the callback classes
 * load or add them. Failures come back to onAddToBasketFailed or onAddFailed, which retry after a
 * delay up to MAX_ATTEMPTS and then show the error dialog. One progress dialog serves every step.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.ServicesStack;

import java.util.ArrayList;

import analytics.BooleanResultListener;
import analytics.DialogHelper;
import analytics.ShopUtils;
import app.annotation.ProductRequest;
import app.callbacks2.CustomizeDetailCallback;
import app.callbacks2.CustomizeListCallback;
import app.callbacks2.JsonParseRunnable;
import app.callbacks2.MultiActionClickListener;
import app.callbacks2.ProductDialogRunnable;
import app.callbacks2.RetryDecrementRunnable;
import app.shopify.StartupManager;
import app.variant.StringRes2;
import model.FeatureFlags;

/**
 * The product customizer page. The customizer runs in the web view and reports back through two
 * script bridges: a list of customized items (as JSON) or a single designed product. The designed
 * products are enabled for the app, loaded, added to the basket, and the basket opens.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {

    // A designed product can take a moment to reach the shop's API; adding it is retried this many
    // times, this far apart.
    public static final int MAX_ATTEMPTS = 3;
    /**
     * Counting attempts from 0, attempts 0, 1 and 2 run. A failure of 0 or 1 schedules the next
     * attempt 2000 ms later; a failure of 2 shows the error. So the last try starts about 4
     * seconds after the first failure, plus the time the requests take.
     */
    public static final long RETRY_DELAY = 2000L;

    public String productId;
    public String variantId;
    public WebView webView;
    public AlertDialog progressDialog;
    // Enable requests of the current item list still waiting for an answer.
    public int pendingRequests;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product_detail);
        productId = getIntent().getStringExtra("productId");
        variantId = getIntent().getStringExtra("chooseVariant");
        progressDialog = ShopUtils.createProgressDialog(this);

        findViewById(R.id.customizeBackBtn).setOnClickListener(new MultiActionClickListener(this, 2));
        webView = findViewById(R.id.customizeWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading view is hidden after every finished page, not only the first.
                findViewById(R.id.customizeLoadingView).setVisibility(View.GONE);
            }
        });
        // These names are what the page's script calls. Renaming either one cuts the customizer
        // off from the app.
        webView.addJavascriptInterface(new AddToCartListener(this), "AndroidCart");
        webView.addJavascriptInterface(new ProductSelectionHandler(this), "AndroidProduct");
        String customizerUrl = FeatureFlags.getIntegrationSetting(FeatureFlags.ZAKEKE, "customizerUrl");
        // Without a configured customizer address nothing is loaded, and the loading view stays
        // up.
        if (!TextUtils.isEmpty(customizerUrl)) {
            // Example: productId 12 and variantId 34 add productid=12 and variantid=34, then the
            // language and display currency, to whatever query the configured address already has.
            Uri uri = Uri.parse(customizerUrl).buildUpon()
                    .appendQueryParameter("productid", productId)
                    .appendQueryParameter("variantid", variantId)
                    .appendQueryParameter("language", ShopUtils.getLanguageCode())
                    .appendQueryParameter("currency", ShopUtils.getDisplayCurrencyCode())
                    .build();
            // The customizer is an outside service: with belrito.servicesUrl its replacement serves it.
            webView.loadUrl(ServicesStack.rewrite(uri.toString()));
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // closed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Enables every customized item for the app, one request each; the callback hears true once
     * the last one succeeded, false on any failure. May be called off the main thread.
     */
    public static void applyOptionList(final CustomizeProductDetailActivity activity, ArrayList list,
                                       final BooleanResultListener callback) {
        // An empty list sends no request, shows no dialog and never calls the callback.
        if (list.isEmpty()) {
            return;
        }
        // This method may run off the main thread, so the dialog is shown through runOnUiThread.
        activity.runOnUiThread(() -> activity.progressDialog.show());
        // The count is set before the first request goes out, so no answer can arrive ahead of it.
        // For three items it starts at 3.
        activity.pendingRequests = list.size();
        for (Object item : list) {
            // Every element must be a CustomizationItem or the cast throws. Each answer is handed,
            // with the same callback, to a RetryDecrementRunnable on the main thread.
            StartupManager.enableZakekeProduct(((CustomizationItem) item).productId,
                    success -> activity.runOnUiThread(new RetryDecrementRunnable(activity, success, callback)));
        }
    }

    /**
     * Loads the products of the items so the basket can show them; the answer adds them.
     */
    public void addToCart(ArrayList items, int attempt) {
        // The dialog is shown directly, so this must run on the main thread; delayed retries come
        // back through handler.
        progressDialog.show();
        ArrayList<ProductRequest> requests = new ArrayList<>();
        for (Object item : items) {
            // Each product is asked for by the global id built from the item's product id. All of
            // them go out in one batched load, and the callback gets the items and attempt number
            // so it can add them or fail back here.
            requests.add(new ProductRequest(ShopUtils.toProductGid(((CustomizationItem) item).productId)));
        }
        StartupManager.loadProductsInBatches(new CustomizeListCallback(this, items, attempt), requests);
    }

    public void onAddToBasketFailed(ArrayList items, int attempt) {
        // attempt is the try that just failed; MAX_ATTEMPTS sets how many tries there are in all.
        if (attempt + 1 < MAX_ATTEMPTS) {
            progressDialog.show();
            // The dialog is shown again for the wait, because the retry starts over with the same
            // items.
            handler.postDelayed(() -> addToCart(items, attempt + 1), RETRY_DELAY);
        } else {
            showError();
        }
    }

    /**
     * Enables the single designed product; the answer adds its variant to the basket.
     */
    public void openCustomization(long designProductId, long designVariantId, int attempt) {
        progressDialog.show();
        // The callback keeps both ids and the attempt, so it can add the variant or report back to
        // onAddFailed.
        CustomizeDetailCallback callback = new CustomizeDetailCallback(this, designVariantId, designProductId, attempt);
        // Only the product id is sent, as text; the variant id stays with the callback.
        StartupManager.enableZakekeProduct(String.valueOf(designProductId), callback::onResult);
    }

    public void onAddFailed(long designProductId, long designVariantId, int attempt) {
        if (attempt + 1 < MAX_ATTEMPTS) {
            progressDialog.show();
            handler.postDelayed(() -> openCustomization(designProductId, designVariantId, attempt + 1), RETRY_DELAY);
        } else {
            showError();
        }
    }

    public void showError() {
        new DialogHelper(this).showWarningAlert(getString(StringRes2.ann_error_has_occured),
                getString(StringRes2.button_title_ok).toUpperCase(), null, false);
    }

    /**
     * One customized line: the designed product, its variant and how many.
     */
    public static final class CustomizationItem {
        public String productId;
        public String variantId;
        public int quantity;

        public static ProductRequest getVariant(CustomizationItem item) {
            // Builds the load request for the item's variant, with the variant id in global-id
            // form.
            return new ProductRequest(ShopUtils.toVariantGid(item.variantId));
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /**
     * Script bridge "AndroidCart": the customizer posts the customized items as a JSON list.
     */
    public static class AddToCartListener {
        public final CustomizeProductDetailActivity activity;

        public AddToCartListener(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void postMessage(String json) {
            // Called on the web view's own thread, so parsing stays off the main thread.
            new Thread(new JsonParseRunnable(this, json, 0)).start();
        }
    }

    /**
     * Script bridge "AndroidProduct": the customizer reports one designed product and variant.
     */
    public static class ProductSelectionHandler {
        public final CustomizeProductDetailActivity activity;

        public ProductSelectionHandler(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void addToCart(String designProductId, String designVariantId) {
            // Both ids are parsed on the bridge thread. Text that is not a whole number throws
            // there, and nothing is posted to the main thread.
            activity.runOnUiThread(new ProductDialogRunnable(this, Long.parseLong(designProductId), Long.parseLong(designVariantId)));
        }
    }
}
