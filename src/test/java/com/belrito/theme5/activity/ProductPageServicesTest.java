/*
 * Every test opens the home of APP with StartedApp.openHome and reaches a product by scrolling the
 * home's section list in openProduct. It then drives the page with the tap and open helpers of
 * ProductPageTest and CategoryListTest. Outgoing service calls are checked by reading them back:
 * fromServices moves a service's address onto the local services server named by the system
 * property "belrito.servicesUrl", and klaviyo parses that server's kept record into arrays by
 * kind. The servers are shared by the class, and the qualifier fixes the device configuration the
 * screens are built for.
 */
package com.belrito.theme5.activity;

import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.find;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.openHome;
import static com.belrito.StartedApp.texts;
import static com.belrito.theme5.activity.ProductPageTest.layout;
import static com.belrito.theme5.activity.ProductPageTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.account.SignUpLoginTest;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.view.BelritoEditText;
import com.belrito.theme5.fragment.CategoryListTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The product page's parts on outside services, in the sample app that turns Kiwi size charts and
 * Klaviyo on (theme5-searchspring): the Kiwi size chart of a product, the Klaviyo events of a
 * sign-in and an addition to the basket, and the notify-me dialog of a sold-out variant. What the
 * services received is read back from the services' replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProductPageServicesTest {

    /**
     * Passed to openHome so that every test runs this same sample app.
     */
    private static final String APP = "theme5-searchspring";

    @BeforeClass
    public static void startServers() throws Exception {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    // The product's page from the home's sections, scrolled down to the first that shows it.
    private static Theme5ProductDetailActivity openProduct(Activity home, String title) throws InterruptedException {
        // The home's container is expected to hold a CommonShowcaseFragment; any other fragment
        // fails the cast.
        RecyclerView sections = ((CommonShowcaseFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(com.belrito.base.R.id.container)).recyclerView;
        // Moves one position at a time and lays out after each move, stopping as soon as the title
        // is on screen or the list runs out. Rows exist only for laid-out positions, so a title
        // further down would not be found otherwise. If it never appears, the tap below fails.
        for (int i = 0; i < sections.getAdapter().getItemCount() && find(home.getWindow().getDecorView(), title) == null; i++) {
            sections.scrollToPosition(i);
            layout(home);
        }
        // The tap starts the product screen from the home, and open builds it from that started
        // intent.
        CategoryListTest.tap(home.getWindow().getDecorView(), title);
        return open(home, Theme5ProductDetailActivity.class);
    }

    // An address of a service, asked of the services' replacement as the app's queues ask it.
    private static String fromServices(String address) throws IOException {
        Uri uri = Uri.parse(address);
        // The original host becomes the first path segment on the services server. An address on
        // host a.klaviyo.com with path /kept is asked as servicesUrl + "/a.klaviyo.com/kept", and
        // any query is appended after "?" still encoded.
        URL url = new URL(System.getProperty("belrito.servicesUrl") + "/" + uri.getHost() + uri.getEncodedPath()
                + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery()));
        // try-with-resources closes the stream; the whole body is read and decoded as UTF-8.
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // The calls Klaviyo received, of one kind (track, identify or subscriptions).
    private static JsonArray klaviyo(String kind) throws IOException {
        // Fetched again on every call, so each read sees all calls received so far.
        return JsonParser.parseString(fromServices("https://a.klaviyo.com/kept")).getAsJsonObject().getAsJsonArray(kind);
    }

    /**
     * Kiwi has a chart for the tee's type: its page shows the size chart row, whose tap opens the
     * size guide on Kiwi's address of the tee, the page of that chart. It has none for the jeans,
     * whose page shows no row.
     */
    @Test
    public void kiwiSizeChartShowsForAProductWithAChart() throws Exception {
        Activity home = openHome(APP);
        Theme5ProductDetailActivity tee = openProduct(home, "Classic Tee");
        View row = tee.findViewById(R.id.sizeChartLy);
        // The row shows only once the chart lookup has answered, hence the wait on isShown.
        await("size chart row", row::isShown);
        assertTrue(texts(row).contains("Tops"));
        row.performClick();
        SizeGuideActivity guide = open(tee, SizeGuideActivity.class);
        String address = shadowOf(guide.webView).getLastLoadedUrl();
        Uri asked = Uri.parse(address);
        assertEquals("app.kiwisizing.com", asked.getHost());
        // The guide's address carries the product's number and its type as query parameters. The
        // same address is then fetched from the services server to check the chart it serves.
        assertEquals("1001", asked.getQueryParameter("product"));
        assertEquals("T-Shirts", asked.getQueryParameter("type"));
        String chart = fromServices(address);
        assertTrue(chart, chart.contains("<h1>Tops size chart</h1>") && chart.contains("<td>M</td><td>100</td>"));

        // Both screens are finished before the next product is opened from the home.
        tee.finish();
        guide.finish();
        Theme5ProductDetailActivity jeans = openProduct(home, "Slim Jeans");
        // A row that stays hidden gives nothing to wait for, so a fixed idle lets the lookup
        // answer before the check.
        idleFor(40);
        assertEquals(View.GONE, jeans.findViewById(R.id.sizeChartLy).getVisibility());
    }

    /**
     * Signing in identifies the customer to Klaviyo; adding the tee to the basket then tracks an
     * addition naming it and the customer.
     */
    @Test
    public void klaviyoReceivesTheSignInAndTheAdditionToTheBasket() throws Exception {
        Activity home = openHome(APP);
        Theme5ProductDetailActivity tee = openProduct(home, "Classic Tee");
        // Signed in after the page is open, so the later addition is tracked with the customer.
        SignUpLoginTest.signIn(home, "jane.doe@example.com", "Theme5-pass");
        // The lambda cannot throw IOException, so it is rethrown as an assertion error.
        await("the identify call", () -> {
            try {
                return klaviyo("identify").size() > 0;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        JsonObject identified = klaviyo("identify").get(0).getAsJsonObject().getAsJsonObject("properties");
        assertEquals("jane.doe@example.com", identified.get("$email").getAsString());

        CategoryListTest.tap(tee.getWindow().getDecorView(), "L");
        CategoryListTest.tap(tee.getWindow().getDecorView(), "Black");
        tee.addToCartText.performClick();
        JsonObject added = null;
        // Polls up to 100 idles, rereading all track calls each time. Other events are tracked
        // too, so only the one named "Added To Cart On Mobile" is kept.
        for (int i = 0; i < 100 && added == null; i++) {
            idleFor(1);
            for (JsonElement event : klaviyo("track")) {
                if ("Added To Cart On Mobile".equals(event.getAsJsonObject().get("event").getAsString())) {
                    added = event.getAsJsonObject();
                }
            }
        }
        assertTrue("no Added To Cart event in " + klaviyo("track"), added != null);
        assertEquals("Classic Tee", added.getAsJsonObject("properties").get("product_title").getAsString());
        // The variant title joins the chosen options in order, size then colour, so L and Black
        // give "L / Black".
        assertEquals("L / Black", added.getAsJsonObject("properties").get("variant_title").getAsString());
        assertEquals("jane.doe@example.com", added.getAsJsonObject("customer_properties").get("$email").getAsString());
    }

    /**
     * A guest on the beanie's sold-out red: its button offers notify-me, whose dialog asks for the
     * e-mail. A wrong address shakes the field and nothing is sent; a right one is subscribed to
     * the variant, and the success message names the address and the product.
     */
    @Test
    public void notifyMeSubscribesTheTypedAddressToASoldOutVariant() throws Exception {
        Activity home = openHome(APP);
        Theme5ProductDetailActivity beanie = openProduct(home, "Wool Beanie");
        CategoryListTest.tap(beanie.getWindow().getDecorView(), "Red");
        // The variant is checked before the button, so a failure shows which variant was picked.
        assertEquals("gid://shopify/ProductVariant/101202", beanie.selectedVariant.getId());
        assertEquals("Notify me", beanie.addToCartText.getText().toString());
        beanie.addToCartText.performClick();
        // The notify-me dialog is the latest dialog shown, and its field starts empty.
        Dialog dialog = ShadowDialog.getLatestDialog();
        BelritoEditText field = dialog.findViewById(R.id.dialogEt);
        assertEquals("", field.getText().toString());

        // A rejected address keeps the dialog open and starts a TranslateAnimation on the field.
        // After an idle the service still holds no subscription.
        field.setText("guest@example");
        CategoryListTest.tap(dialog.getWindow().getDecorView(), "Notify me");
        assertTrue(field.getAnimation() instanceof TranslateAnimation);
        assertTrue(dialog.isShowing());
        idleFor(20);
        assertEquals(0, klaviyo("subscriptions").size());

        field.setText("guest@example.com");
        CategoryListTest.tap(dialog.getWindow().getDecorView(), "Notify me");
        // A valid address closes the dialog at once. The success message comes in a new dialog, so
        // the wait is for a latest dialog that differs from this one.
        assertFalse(dialog.isShowing());
        await("success message", () -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("We will e-mail guest@example.com when Wool Beanie (Red) is back in stock."));
        JsonArray subscriptions = klaviyo("subscriptions");
        assertEquals(1, subscriptions.size());
        JsonObject subscription = subscriptions.get(0).getAsJsonObject();
        assertEquals("guest@example.com", subscription.get("email").getAsString());
        // The variant is sent as its number, the end of its id, so ProductVariant/101202 gives
        // "101202".
        assertEquals("101202", subscription.get("variant").getAsString());
        assertEquals("Wool Beanie", subscription.get("product").getAsString());
    }
}
