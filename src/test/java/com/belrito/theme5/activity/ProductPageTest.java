package com.belrito.theme5.activity;

import static com.belrito.StartedApp.find;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.openHome;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.StartedApp;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.google.android.gms.internal.measurement.zzds;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import analytics.LocalDataStore;
import analytics.ProductUtils;
import io.realm.Realm;

/**
 * The theme 5 product page as a user reaches it behind the update check: from the home showcase
 * and from a product notification; choosing a variant, adding it to the basket (the view and the
 * addition reach the analytics), marking the product a favourite, the page's rules for sold-out
 * variants and products that are gone, and the theme's tab, recommendations and recently viewed
 * row.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    private static final String TEE = "gid://shopify/Product/1001";

    @BeforeClass
    public static void startServers() throws Exception {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    public static void layout(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    // A finger's tap: a disabled view takes it without clicking.
    private static void touch(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(4);
    }

    // Taps the shown text where it reacts: the text itself or the row around it.
    public static void tap(Activity activity, String text) throws InterruptedException {
        layout(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is not shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        touch(view);
    }

    public static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idleFor(20);
        layout(activity);
        return activity;
    }

    private static List<String> shown(Activity activity) {
        layout(activity);
        return texts(activity.getWindow().getDecorView());
    }

    // The parameters of the last event of this name that the Firebase client logged.
    private static Bundle lastFirebaseEvent(String name) {
        Bundle params = null;
        for (zzds.Event event : FirebaseAnalytics.getInstance(BelritoApplication.instance).a.events) {
            if (event.name.equals(name)) {
                params = event.params;
            }
        }
        assertNotNull("no " + name + " event", params);
        return params;
    }

    private static Theme5ProductDetailActivity openTee(Activity home) throws InterruptedException {
        tap(home, "Classic Tee");
        return open(home, Theme5ProductDetailActivity.class);
    }

    @Test
    public void showcaseProductPageAddsTheChosenVariantToTheBasket() throws Exception {
        Activity home = openHome();
        // The Firebase client is one per process: what earlier tests logged is dropped.
        FirebaseAnalytics.getInstance(home).a.events.clear();
        Theme5ProductDetailActivity page = openTee(home);
        assertEquals(TEE, page.productId);
        List<String> texts = shown(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Classic Tee", "$19.90", "Size", "S", "M", "L", "Color", "White", "Black", "Add to basket")));
        // Both images and the video are pages of the pager; the description is in the web view.
        assertEquals(3, page.imagePagerAdapter.getCount());
        assertEquals(page.productInfoTabs, page.getDescriptionWebView().getParent());
        assertTrue(shadowOf(page.getDescriptionWebView()).getLastLoadDataWithBaseURL().data.contains("A soft cotton tee with a relaxed fit."));
        // The view went to Firebase (on in the sample) with the product's id, name and price.
        Bundle viewed = lastFirebaseEvent("view_item").getBundle("items");
        assertEquals(TEE, viewed.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals("Classic Tee", viewed.getString(FirebaseAnalytics.Param.ITEM_NAME));
        assertEquals(19.90, viewed.getDouble(FirebaseAnalytics.Param.PRICE), 0.001);

        // The pager starts on the white tee; choosing black turns it to the black one.
        assertEquals(0, page.imagePager.getCurrentItem());
        tap(page, "L");
        tap(page, "Black");
        assertEquals("gid://shopify/ProductVariant/100106", page.selectedVariant.getId());
        assertEquals(1, page.imagePager.getCurrentItem());
        page.plusButton.performClick();
        touch(page.addToCartText);
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/100106", 2), BelritoApplication.instance.getBasketItems());
        // So did the addition, its name the product's and the variant's titles run together.
        Bundle added = (Bundle) lastFirebaseEvent("add_to_cart").getParcelableArray("items")[0];
        assertEquals(TEE, added.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals("Classic TeeL / Black", added.getString(FirebaseAnalytics.Param.ITEM_NAME));
        assertEquals(19.90, added.getDouble(FirebaseAnalytics.Param.PRICE), 0.001);
        assertEquals(2, added.getLong(FirebaseAnalytics.Param.QUANTITY));

        // The instant-cart dialog (on in the sample) takes the customer to the basket.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("Added to your basket"));
        find(dialog, "Go to basket").performClick();
        Activity basket = open(page, com.belrito.base.activity.CommonBasketActivity.class);
        idleFor(40);
        texts = shown(basket);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Classic Tee", "L / Black", "$39.80")));
    }

    /**
     * With the theme's drop-down selector, a variant type's row opens the sheet of its values; the
     * page made again by the system (a rotation) opens without it.
     */
    @Test
    public void dropDownSelectorsSheetClosesWhenThePageIsMadeAgain() throws Exception {
        Activity home = openHome();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ProductUtils.getThemeConfig(realm).setVariantSelectorType("DROPDOWN");
        realm.commitTransaction();
        tap(home, "Classic Tee");
        ActivityController<Theme5ProductDetailActivity> page = Robolectric.buildActivity(Theme5ProductDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idleFor(20);
        tap(page.get(), "Size: S");
        List<String> sheet = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.toString(), sheet.containsAll(Arrays.asList("Size", "S", "M", "L")));

        page.recreate();
        idleFor(4);
        assertTrue(page.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void favouriteButtonListsTheProductOnTheFavouritesScreen() throws Exception {
        Theme5ProductDetailActivity page = openTee(openHome());
        touch(page.favoriteView);
        assertTrue(page.product.isFavorite());

        // The account's favourites page, as its row opens it.
        Intent favourites = new Intent(page, CommonProfileDetailActivity.class).putExtra("from", "FAVORITES");
        Activity screen = Robolectric.buildActivity(CommonProfileDetailActivity.class, favourites).setup().get();
        idleFor(40);
        List<String> texts = shown(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("My favorites", "Classic Tee")));

        // A second tap takes it off again.
        touch(page.favoriteView);
        assertFalse(page.product.isFavorite());
        screen = Robolectric.buildActivity(CommonProfileDetailActivity.class, favourites).setup().get();
        idleFor(40);
        assertFalse(shown(screen).contains("Classic Tee"));
    }

    @Test
    public void productNotificationOpensItsProductPage() throws Exception {
        openHome();
        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        CommonNotificationFragment fragment = new CommonNotificationFragment();
        host.replaceFragment(android.R.id.content, host, fragment, null, null);
        for (int i = 0; i < 100 && fragment.notificationAdapter == null; i++) {
            idleFor(1);
        }
        layout(host);
        // Newest first: the fourth is "Summer Dress is back", for product 1007.
        assertEquals("Summer Dress is back", ((TextView) fragment.notificationRecycler.getChildAt(3).findViewById(com.belrito.R.id.notificationTitleTv)).getText().toString());
        touch(fragment.notificationRecycler.getChildAt(3));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idleFor(1);
            next = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull("no product page", next);
        assertEquals("gid://shopify/Product/1007", next.getStringExtra("productId"));
        Theme5ProductDetailActivity page = Robolectric.buildActivity(Theme5ProductDetailActivity.class, next).setup().get();
        idleFor(20);
        List<String> texts = shown(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Summer Dress", "$89.00", "$119.00")));
    }

    @Test
    public void soldOutOrClearedVariantsAreNotAddedAndAGoneProductClosesItsPage() throws Exception {
        Activity home = openHome();
        Theme5ProductDetailActivity page = openTee(home);
        // M in black is sold out: the button says so and takes no tap.
        tap(page, "M");
        tap(page, "Black");
        assertEquals("gid://shopify/ProductVariant/100104", page.selectedVariant.getId());
        assertTrue(shown(page).contains("Sold out"));
        touch(page.addToCartText);
        assertTrue(BelritoApplication.instance.getBasketItems().isEmpty());

        // Choosing a value again clears it: no variant is chosen and nothing is added.
        tap(page, "S");
        tap(page, "S");
        assertNull(page.selectedVariant);
        touch(page.addToCartText);
        assertTrue(BelritoApplication.instance.getBasketItems().isEmpty());

        // A product that is no longer in the shop: its page closes.
        Intent gone = new Intent(home, Theme5ProductDetailActivity.class).putExtra("productId", "gid://shopify/Product/9999");
        Theme5ProductDetailActivity missing = Robolectric.buildActivity(Theme5ProductDetailActivity.class, gone).setup().get();
        assertTrue(missing.isFinishing());
        // So does it when opened with the entry animation.
        missing = Robolectric.buildActivity(Theme5ProductDetailActivity.class, new Intent(gone).putExtra("animation", true)).setup().get();
        assertTrue(missing.isFinishing());
    }

    /**
     * Links in the product description open the app's screens: a product or collection that is
     * not stored yet is loaded by its handle first; a product the shop does not have opens the
     * link in the app's web screen.
     */
    @Test
    public void descriptionLinksOpenTheirScreens() throws Exception {
        Theme5ProductDetailActivity page = openTee(openHome());
        assertNull(ProductUtils.getProductByHandle(Realm.getDefaultInstance(), "leather-boots"));
        assertEquals("gid://shopify/Product/1010", follow(page, "https://theme5.example/products/leather-boots").getStringExtra("productId"));
        assertNull(LocalDataStore.findCategoryByHandle(Realm.getDefaultInstance(), "summer"));
        assertEquals("gid://shopify/Collection/509", follow(page, "https://theme5.example/collections/summer").getStringExtra("categoryId"));
        assertEquals("https://theme5.example/products/no-such-tee", follow(page, "https://theme5.example/products/no-such-tee").getStringExtra("url"));
    }

    /**
     * The size chart integration names the tee's product type: its page offers the chart, and the
     * tap shows it; the jeans' type is not named, so their page has no chart entry.
     */
    @Test
    public void sizeChartOfTheProductTypeOpensFromThePage() throws Exception {
        Activity home = openHome();
        Theme5ProductDetailActivity page = openTee(home);
        tap(page, "Tops");
        SizeGuideActivity chart = open(page, SizeGuideActivity.class);
        assertTrue(shown(chart).contains("Tops"));
        assertEquals("https://theme5-outfitters.example/pages/size-guide", shadowOf(chart.webView).getLastLoadedUrl());

        page.finish();
        tap(home, "Slim Jeans");
        Theme5ProductDetailActivity jeans = open(home, Theme5ProductDetailActivity.class);
        assertTrue(shown(jeans).contains("Slim Jeans"));
        assertEquals(View.GONE, jeans.findViewById(com.belrito.R.id.sizeChartLy).getVisibility());
    }

    /**
     * The theme's product page options: the detail tab after the description, the shop's
     * recommendations for the product and a row of the products viewed before.
     */
    @Test
    public void productPageShowsItsTabRecommendationsAndRecentlyViewed() throws Exception {
        Activity home = openHome();
        openTee(home).finish();
        tap(home, "Canvas Tote");
        Theme5ProductDetailActivity page = open(home, Theme5ProductDetailActivity.class);
        idleFor(20);
        layout(page);
        // The tab of the theme's page "Shipping & returns", after the description.
        assertTrue(texts(page.productInfoTabs).contains("Shipping & returns"));
        List<String> recommended = texts(page.findViewById(com.belrito.R.id.recommendedLy));
        assertEquals(recommended.toString(), Arrays.asList("You May Also Like", "Wool Beanie", "$18.00"), recommended.subList(0, 3));
        assertEquals(Arrays.asList("Recently viewed", "Classic Tee", "$19.90"), texts(page.findViewById(com.belrito.R.id.recentlyViewedLy)));
    }

    /**
     * A product tab that holds a metafield's rich text shows it as the HTML the backend turns it
     * into, not as its JSON.
     */
    @Test
    public void richTextTabIsShownAsHtml() throws Exception {
        openHome();
        String rich = "{\"type\":\"root\",\"children\":[{\"type\":\"paragraph\",\"children\":"
                + "[{\"type\":\"text\",\"value\":\"Machine wash cold\",\"bold\":true}]}]}";
        DetailTabDescriptionActivity tab = Robolectric.buildActivity(DetailTabDescriptionActivity.class, new Intent()
                .putExtra("title", "Care").putExtra("description", rich).putExtra("contentType", rich)).setup().get();
        StartedApp.await("the tab's text", () -> shadowOf(tab.webView).getLastLoadDataWithBaseURL() != null);
        String shown = shadowOf(tab.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("<p><strong>Machine wash cold</strong></p>"));
        assertFalse(shown.contains("\"root\""));
    }

    // Taps a link of the description as its web view hands it over; returns the screen it opens.
    private static Intent follow(Theme5ProductDetailActivity page, String link) throws InterruptedException {
        WebView description = page.getDescriptionWebView();
        assertTrue(shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idleFor(1);
            next = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("nothing opened for " + link, next);
        return next;
    }
}
