/*
 * Holds the helpers shared by product page screens. The description web view sends every link tap
 * to openDescriptionLink. That method looks for the product or collection in the local Realm store
 * first and only then loads it by handle behind a progress dialog. Tab contents come from the
 * product's metafields and the stored pages, and the instalment note comes from the stored shop
 * settings. Every screen change is an Intent whose target class ShopUtils.getActivityClass picks
 * by a key such as "productDetail", "category" or "showcaseUrl".
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import analytics.DialogHelper;
import analytics.LocalDataStore;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.callbacks2.DialogCompleteCallback;
import app.callbacks2.LinkClickListener;
import app.callbacks2.ProductUriCallback;
import app.shopify.StartupManager;
import events.BasketUpdatedEvent;
import imaging.ImageLoader;
import io.realm.Realm;
import model.CartItem;
import model.Category;
import model.DetailTabTab;
import model.InstalmentConfig;
import model.Metafield;
import model.Page;
import model.Product;
import model.ProductReviewSummary;
import model.Property2;
import shopify.CollectionService;

/**
 * Product pages: the description and its tabs, the instalment note under the price, and the
 * screens a product page leads to (another product, a collection, a link, a tab in full).
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {

    // Request code of the screens opened from a product page that put the product in the basket;
    // their OK answer sets the quantity back to 1.
    public static final int requestCode = 700;

    // Volley queue of the product page's own requests (size charts), made on first use.
    public RequestQueue requestQueue;
    // Set once the page's first layout pass has sized the image area.
    public boolean layoutInitialized;
    // The product's review summary, once the review service has answered.
    public ProductReviewSummary ratingSummary;

    /**
     * These three give callers the activity itself as the context, and the base activity's
     * handler.
     */
    public Context baseContext() {
        return this;
    }

    public Context getmContext() {
        return this;
    }

    public Handler mainHandler() {
        return getHandler();
    }

    /**
     * The values joined with commas, as query parameters take them; empty for no list.
     */
    public String listToString(List<String> values) {
        // Example: ["S", "M"] gives "S,M"; an empty list also gives "".
        return values == null ? "" : TextUtils.join(",", values);
    }

    /**
     * The value of the product's metafield with exactly this namespace and key, or "" when the
     * product has none.
     */
    public String getMetafieldValue(Product product, String namespace, String key) {
        // The first metafield matching both namespace and key with a value wins; a match with a
        // null value is passed over. Namespace and key must not be null, since equals is called on
        // them.
        if (product.getMetafields() != null) {
            for (Metafield metafield : product.getMetafields()) {
                if (namespace.equals(metafield.getNamespace()) && key.equals(metafield.getKey())
                        && metafield.getValue() != null) {
                    return metafield.getValue();
                }
            }
        }
        return "";
    }

    /**
     * The image pager starts on the image the page was opened at ("position"), with a gap between
     * pages when there is more than one image.
     */
    public void setupImagePager(Product product, ViewPager pager) {
        int position = getIntent().getIntExtra("position", 0);
        // Needs the adapter set beforehand; position 0 or one past the last page leaves the pager
        // where it is, and the jump is made without scrolling.
        if (pager.getAdapter() != null && position > 0 && position < pager.getAdapter().getCount()) {
            pager.setCurrentItem(position, false);
        }
        if (product.getImages() != null && product.getImages().size() > 1) {
            // A single image gets no gap.
            pager.setPageMargin(ShopUtils.dpToPixels(this, 10));
        }
    }

    /**
     * Only forwards to showDescription.
     */
    public void setupDescription(Product product, WebView webView, ViewGroup collection) {
        showDescription(product, webView, collection);
    }

    /**
     * Shows the product's HTML description in the web view, which joins collection when it is
     * not in a layout yet.
     */
    public void showDescription(Product product, WebView webView, ViewGroup collection) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                openDescriptionLink(request.getUrl());
                // Returning true keeps the web view from loading any link itself, so all
                // navigation goes through the app's own screens.
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, ShopUtils.buildProductHtml(product.getHtmlDescription()),
                "text/html", "UTF-8", null);
        // The parent check stops a second call from adding a view that already has a parent, which
        // Android rejects with an exception.
        if (collection != null && webView.getParent() == null) {
            collection.addView(webView);
        }
    }

    /**
     * The title, link or description of the page a product tab shows: the page of a PAGEID tab,
     * the page a PAGEREF_METAFIELD tab's metafield names; a METAFIELD tab is titled by its key and
     * described by the metafield. "" when there is nothing to show.
     */
    public String resolveTabValue(Product product, DetailTabTab tab, String field) {
        // A tab without data yields "" for every field.
        if (tab.getData() == null) {
            return "";
        }
        String type = tab.getType();
        if ("METAFIELD".equals(type)) {
            if ("title".equals(field)) {
                return tab.getData().getKey() != null ? tab.getData().getKey() : "";
            }
            if ("description".equals(field)) {
                return getMetafieldValue(product, tab.getData().getNamespace(), tab.getData().getKey());
            }
            // A METAFIELD tab has no link, so a "link" request gives "".
            return "";
        }
        Page page = null;
        if ("PAGEID".equals(type)) {
            // A PAGEID tab stores the bare number, so the stored page is looked up by the gid
            // built from it: "42" becomes the id ending in "/Page/42". A PAGEREF_METAFIELD tab's
            // metafield already holds the full id.
            page = LocalDataStore.findPageById("gid://shopify/Page/" + tab.getData().getPageId());
        } else if ("PAGEREF_METAFIELD".equals(type)) {
            String pageId = getMetafieldValue(product, tab.getData().getNamespace(), tab.getData().getKey());
            if (!TextUtils.isEmpty(pageId)) {
                page = LocalDataStore.findPageById(pageId);
            }
        }
        // Other tab types, and a page not in the store, give "".
        if (page == null) {
            return "";
        }
        String value;
        switch (field) {
            case "title":
                value = page.getTitle();
                break;
            case "link":
                value = page.getLink();
                break;
            // Any field other than title and link reads the description.
            default:
                value = page.getDescription();
                break;
        }
        return value != null ? value : "";
    }

    /**
     * The instalment note under the price: the shop's text with the price split into the number
     * of instalments ("count") of its provider; tapping it opens the provider's page ("url"). It
     * stays hidden when the shop has no instalments or the price is unknown.
     */
    public void bindPriceAndStock(LinearLayout layout, Double price, String currencyCode,
                                  BelritoTextView titleView, ImageView imageView) {
        model.ApplicationConfig settings = analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance());
        InstalmentConfig config = settings != null ? settings.getInstalmentConfig() : null;
        // Hidden when the settings are missing, instalments are off, or the price is null, zero or
        // negative.
        if (config == null || !config.isEnabled() || price == null || price <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        String url = instalmentProperty(config, "url");
        int count = 0;
        String countValue = instalmentProperty(config, "count");
        // Only a whole number counts: "3" gives 3, while "3.0", an empty value or a missing
        // property leave 0.
        if (!TextUtils.isEmpty(countValue) && TextUtils.isDigitsOnly(countValue)) {
            count = Integer.parseInt(countValue);
        }
        String title = !TextUtils.isEmpty(config.getTitle()) ? config.getTitle()
                : getString(R.string.product_detail_text_instalment);
        // Example: price 90 with count 3 appends " 3 x " and 30 formatted in the currency; a count
        // of 0 or 1 leaves the title alone.
        if (count > 1) {
            title = title + " " + count + " x " + ShopUtils.formatMoney(price / count, currencyCode);
        }
        titleView.setText(title);
        titleView.setFont(this, ShopUtils.getFontResId(this, model.FontSize.DEFAULT.toString()));
        if (!TextUtils.isEmpty(config.getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);
            // The provider image loads into its view only when an image address is set.
            ImageLoader.with(this).load(config.getImageUrl()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        layout.setOnClickListener(TextUtils.isEmpty(url) ? null
                : new LinkClickListener(new app.models.InstalmentConfig(url), this, 0));
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * The value of the first property with this key, or null when there is none.
     */
    private String instalmentProperty(InstalmentConfig config, String key) {
        if (config.getProperties() != null) {
            for (Property2 property : config.getProperties()) {
                if (key.equals(property.getKey())) {
                    return property.getValue();
                }
            }
        }
        return null;
    }

    /**
     * A tab shown whole on its own screen; contentType "url" loads the content as an address.
     */
    public void showProductTab(String title, String content, String contentType) {
        Intent intent = new Intent(this, DetailTabDescriptionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", content);
        intent.putExtra("contentType", contentType);
        startActivity(intent);
    }

    /**
     * Same as showProductTab.
     */
    public void openTabDescription(String title, String content, String contentType) {
        showProductTab(title, content, contentType);
    }

    /**
     * Another product's page, reached from a link in this one; nothing when it is not stored.
     */
    public void openProduct(Product product) {
        if (product == null) {
            return;
        }
        // Opens at the first image with no message.
        openProductDetail(null, product.getId(), 0);
    }

    /**
     * The page of a product by its id, at the given image position; a message, when given, is
     * shown as the page opens.
     */
    public void openProductDetail(String message, String productId, int position) {
        Intent intent = new Intent(this, ShopUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", productId);
        // The page gets a one-item product list holding just this id.
        intent.putExtra("productIdList", new String[]{productId});
        intent.putExtra("position", position);
        startActivity(intent);
        if (!TextUtils.isEmpty(message)) {
            // The toast is shown after the page is started, from this activity's context.
            android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A collection's product list by its id; "all" lists every product.
     */
    public void openCategory(String categoryId) {
        Intent intent = new Intent(this, ShopUtils.getActivityClass("category", false));
        intent.putExtra("categoryId", categoryId);
        startActivity(intent);
    }

    /**
     * A link in the description: a product or collection of the shop opens its screen, loaded by
     * its handle first when it is not stored (with the progress dialog); any other link, and one
     * whose product could not be loaded, opens in the app's web screen.
     */
    public void openDescriptionLink(Uri uri) {
        // The last path segment is the handle: a link ending in /products/blue-shirt gives
        // "blue-shirt".
        String handle = uri.getLastPathSegment();
        boolean product = ShopUtils.hasPathSegment(uri, "products");
        // A link under neither products nor collections, or one with no handle, goes to the web
        // screen.
        if ((!product && !ShopUtils.hasPathSegment(uri, "collections")) || TextUtils.isEmpty(handle)) {
            openUrl(uri);
            return;
        }
        // A products link is looked up only as a product, and a collections link only as a
        // category.
        Product stored = product ? ProductUtils.getProductByHandle(Realm.getDefaultInstance(), handle) : null;
        Category category = product ? null : LocalDataStore.findCategoryByHandle(Realm.getDefaultInstance(), handle);
        if (stored != null) {
            openProduct(stored);
        } else if (category != null) {
            openCategory(category.getCategoryID());
        } else {
            AlertDialog dialog = ShopUtils.createProgressDialog(this);
            // The dialog is shown before the load starts; the callbacks receive it together with
            // the handle and the original link.
            dialog.show();
            if (product) {
                StartupManager.loadProductsByQuery(handle, new ProductUriCallback(this, dialog, handle, uri));
            } else {
                CollectionService.fetchCollectionByHandle(handle, new DialogCompleteCallback(this, dialog, handle, uri));
            }
        }
    }

    /**
     * A link the app has no screen for opens in the app's web screen.
     */
    public void openUrl(Uri uri) {
        Intent intent = new Intent(this, ShopUtils.getActivityClass("showcaseUrl", false));
        // The full link text is passed as the "url" extra.
        intent.putExtra("url", uri.toString());
        startActivity(intent);
    }

    /**
     * Adding the variant failed: the customer is told and may try again with the same variant and
     * quantity.
     */
    public void onAddToCartFailed(String variantId, String productId, int quantity) {
        // The product is read from the local store by id; when it is not found, no retry is
        // offered.
        final Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), productId);
        CartItem variant = null;
        if (product != null && product.getVariants() != null) {
            for (CartItem item : product.getVariants()) {
                // The id may come in raw or in gid form, so both are compared; the loop does not
                // stop early, so the last match wins.
                if (item.getId() != null && (item.getId().equals(variantId)
                        || item.getId().equals(ShopUtils.toVariantGid(variantId)))) {
                    variant = item;
                }
            }
        }
        final CartItem failedVariant = variant;
        // The retry adds the same variant and quantity again and hands over a callback that posts
        // a BasketUpdatedEvent.
        Runnable retry = failedVariant == null ? null : () -> ShopUtils.onVariantAddClick(this, product,
                failedVariant, null, quantity, null,
                () -> EventBus.getDefault().post(new BasketUpdatedEvent()), null, "ProductDetail");
        // The last argument is true only when a retry exists.
        new DialogHelper(this).showErrorAlert(getString(R.string.alert_title_warning),
                getString(R.string.ann_error_has_occured),
                getString(R.string.application_alert_button_title_try_again), retry, retry != null);
    }
}
