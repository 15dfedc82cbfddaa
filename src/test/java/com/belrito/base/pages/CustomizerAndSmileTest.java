package com.belrito.base.pages;

import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static com.belrito.theme5.activity.ProductPageTest.open;
import static com.belrito.theme5.activity.ProductPageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.account.SignUpLoginTest;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Zakeke customizer (on in the app theme5-searchanise) and the Smile loyalty page (on alone in
 * the app theme5-boost), each on the replacements of the services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CustomizerAndSmileTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    /**
     * The Customize row of a product Zakeke customizes opens the customizer with the product,
     * the chosen variant, the language and the currency; the design it reports on its
     * "AndroidCart" bridge goes into the basket.
     */
    @Test
    public void customizeRowOpensTheCustomizerWhoseDesignGoesIntoTheBasket() throws Exception {
        // The named app configuration decides which integrations are on, so each test opens its
        // own home.
        Activity home = StartedApp.openHome("theme5-searchanise");
        tap(home, "Slim Jeans");
        Theme5ProductDetailActivity page = open(home, Theme5ProductDetailActivity.class);
        // Tapping the size first selects the variant whose id the customizer query must carry.
        tap(page, "32");
        tap(page, "Customize");
        CustomizeProductDetailActivity customizer = open(page, CustomizeProductDetailActivity.class);
        WebView webView = customizer.findViewById(R.id.customizeWebView);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // Clearing the query leaves the bare address, so the path is compared apart from the
        // parameters, which are checked one by one below.
        assertEquals(System.getProperty("belrito.servicesUrl") + "/customizer.zakeke.com/mobile", loaded.buildUpon().clearQuery().build().toString());
        assertEquals(Arrays.asList("1005", "100502", "en", "USD"), Arrays.asList(loaded.getQueryParameter("productid"),
                loaded.getQueryParameter("variantid"), loaded.getQueryParameter("language"), loaded.getQueryParameter("currency")));

        // The page the web view loads (Robolectric's loads none and runs no script): its button
        // posts the design, the shop's design of the jeans in their waist.
        String html;
        // Reads the whole page the customizer address serves and decodes it as UTF-8.
        try (InputStream in = new URL(loaded.toString()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Passing the page as the message shows all of it when the title or the design line is
        // missing.
        assertTrue(html, html.contains("<h1>Slim Jeans</h1>") && html.contains("Your design: Chino Trousers 32 / Khaki"));
        // The non-greedy group stops at the first closing script tag, so it captures only the
        // design JSON.
        Matcher design = Pattern.compile("<script id=\"design\" type=\"application/json\">(.*?)</script>").matcher(html);
        // After a match, the JSON goes straight to the object the activity registered as
        // AndroidCart, standing in for the page script that Robolectric never runs.
        assertTrue(html, design.find());
        ((CustomizeProductDetailActivity.AddToCartListener) shadowOf(webView).getJavascriptInterface("AndroidCart")).postMessage(design.group(1));
        // The basket is checked only after the customizer finishes following the bridge call.
        await("the basket", customizer::isFinishing);
        // The basket maps variant ids to quantities. Its single entry is the design's variant with
        // quantity one, not the variant picked on the page.
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/100603", 1), BelritoApplication.instance.getBasketItems());
        CommonBasketActivity basket = open(customizer, CommonBasketActivity.class);
        // Idles so the basket screen can load its lines before its texts are collected.
        idleFor(40);
        assertTrue(texts(basket.getWindow().getDecorView()).contains("Chino Trousers"));
    }

    /**
     * The account's Rewards row opens the Smile page with the shop's channel key and the signed-in
     * customer's Smile token from the backend.
     */
    @Test
    public void rewardsOpenTheSmilePageWithTheChannelKeyAndTheCustomersToken() throws Exception {
        Activity home = StartedApp.openHome("theme5-boost");
        SignUpLoginTest.signIn(home, "jane.doe@example.com", "Theme5-pass");
        tap(home, "Rewards");
        CommonLoyaltyActivity rewards = open(home, CommonLoyaltyActivity.class);
        WebView page = rewards.findViewById(R.id.loyaltyWebView);
        // The loyalty page arrives through loadDataWithBaseURL rather than a URL, so the test
        // waits until the shadow has recorded that call.
        await("loyalty page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("channel_key:'channel_theme5demo'"));
        // Captures the middle of the three dot-separated parts of the token, which is its payload.
        Matcher token = Pattern.compile("customer_identity_jwt:'[^.']+\\.([^.']+)\\.[^.']+'").matcher(html);
        assertTrue(html, token.find());
        // The payload is base64url, so the URL decoder reads it. The decoded JSON must name the
        // expected customer id.
        assertTrue(new String(Base64.getUrlDecoder().decode(token.group(1)), StandardCharsets.UTF_8).contains("\"customer_id\":\"7001\""));
    }
}
