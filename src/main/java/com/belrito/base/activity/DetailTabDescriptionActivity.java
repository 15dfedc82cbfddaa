/*
 * Shows one product tab's content full screen in a web view and handles where its links lead.
 * onCreate reads the title, content and content type from the intent, sets a
 * LinkOverrideWebViewClient for the links, and calls loadContent. loadContent picks one of three
 * ways to show the content, and a return from login or sign-up calls it again. The other public
 * methods are what link handling calls back into: the loading view, the context, and opening a
 * product, a collection or a basket notice.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.greenrobot.eventbus.EventBus;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.callbacks2.ActionClickListener4;
import app.callbacks2.LinkOverrideWebViewClient;
import app.callbacks2.WebViewResultCallback;
import app.shopify.PdpRichTextCallback;
import events.BasketUpdatedEvent;
import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import model.Product;

/**
 * One product page tab shown whole: its HTML, or the page at its address when the tab's content
 * type is "url". Shop links in it open the app's own screens.
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {

    public View loadingView;
    public WebView webView;
    public String contentType;
    public String description;
    public String tabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        tabTitle = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        contentType = getIntent().getStringExtra("contentType");

        loadingView = findViewById(R.id.tabDescriptionLoadingView);
        webView = findViewById(R.id.tabDescriptionWebView);
        ((TextView) findViewById(R.id.tabDescriptionTitleTv)).setText(tabTitle);
        findViewById(R.id.tabDescriptionBackBtn).setOnClickListener(new ActionClickListener4(this, 1));

        webView.getSettings().setJavaScriptEnabled(true);
        // A missing content type is passed on as an empty string, never as null.
        webView.setWebViewClient(new LinkOverrideWebViewClient(this, contentType != null ? contentType : ""));
        loadContent();
    }

    /**
     * A metafield's rich text (its JSON, from the root node down) is shown as the HTML that the
     * backend turns it into; WebViewResultCallback shows the text itself when that fails.
     */
    public void loadContent() {
        if ("url".equals(contentType)) {
            // For this content type, the description is the address itself.
            webView.loadUrl(description);
        } else if (description != null && description.trim().startsWith("{\"type\":\"root\"")) {
            PdpRichTextCallback callback = new PdpRichTextCallback(description, tabTitle, new WebViewResultCallback(webView, description));
            // A request that fails before it is sent takes the same failure path as a refused one,
            // so the fallback still shows the text.
            try {
                new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).convertPdpRichTextAsync(description, callback);
            } catch (ApiException e) {
                callback.onFailure(e, 0, null);
            }
        } else {
            // The shop's domain becomes the base address, so relative links and images in the HTML
            // resolve against the shop's site. The shop info must already be stored.
            String domain = analytics.LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).getDomain();
            webView.loadDataWithBaseURL("https://" + domain, ShopUtils.buildProductHtml(description),
                    "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from login (600) or sign up (500): the page is shown again for the signed-in customer.
        if ((requestCode == 600 || requestCode == 500) && resultCode == RESULT_OK) {
            // loadContent runs its chosen branch again from scratch, including a new rich-text
            // request.
            loadContent();
        }
    }

    public View getLoadingView() {
        return loadingView;
    }

    public Context getmContext() {
        return this;
    }

    public void openProduct(Product product) {
        // A null product opens nothing.
        if (product == null) {
            return;
        }
        Intent intent = new Intent(this, ShopUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());
        startActivity(intent);
    }

    /**
     * A collection from a link was loaded: its screen opens.
     */
    public void onCollectionLoaded(String handle, String categoryId, int flags) {
        // The loading view is hidden even when no screen opens; only a non-empty category id opens
        // the collection screen.
        loadingView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(categoryId)) {
            Intent intent = new Intent(this, CommonCategoryActivity.class);
            intent.putExtra("categoryId", categoryId);
            startActivity(intent);
        }
    }

    /**
     * The variant's product could not be loaded; the variant goes into the basket by its id and
     * the customer is told.
     */
    public void continueAddToCart(String productTitle, String variantId, int quantity) {
        // The id is turned into a variant global id before it is added. The event is posted after
        // the add, so its listeners see the new basket.
        BelritoApplication.instance.addToBasket(ShopUtils.toVariantGid(variantId), quantity);
        EventBus.getDefault().post(new BasketUpdatedEvent());
        new DialogHelper(this).showInfoAlert(app.variant.DrawableRes.ic_success, getString(app.variant.StringRes2.alert_title_success),
                getString(R.string.screens_b2_added_to_basket, productTitle),
                getString(app.variant.StringRes2.button_title_ok).toUpperCase(), null, false);
    }
}
