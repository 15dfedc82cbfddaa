package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.LauncherActivity;
import com.belrito.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import analytics.ShopUtils;
import app.callbacks2.ChooseCurrencyListener;
import model.FeatureFlags;
import server.BackendServer;
import server.StorefrontServer;

/**
 * The language and currency screen: the language picked there is kept and the next start asks
 * the backend for the app in it. (The currencies, the multi-currency switch and the currency rate
 * come from the configuration that is stored only after the update check, so picking a currency
 * and StartupManager.fetchCurrencyRate are not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    private static BackendServer.Handle backend;
    private static StorefrontServer.Handle storefront;

    @BeforeClass
    public static void startServers() throws IOException {
        backend = BackendServer.start(URI.create(System.getProperty("belrito.apiBaseUrl")).getPort());
        storefront = StorefrontServer.start(URI.create(System.getProperty("belrito.storefrontUrl")).getPort());
    }

    @AfterClass
    public static void stopServers() {
        backend.stop();
        storefront.stop();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no " + what);
    }

    private static CommonChooseLanguageAndCurrencyActivity openScreen() {
        return Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
    }

    @Test
    public void pickedLanguageIsKeptAndTheNextStartAsksForIt() throws Exception {
        CommonChooseLanguageAndCurrencyActivity screen = openScreen();
        assertEquals("en", screen.selectedLanguage);
        // The languages arrive from the translation service; the list offers them by name.
        screen.onLanguagesLoaded(Arrays.asList("en", "de"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Deutsch", screen.languageText.getText().toString());
        screen.findViewById(R.id.chooseLanguageSaveBtn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("de", shadowOf(screen).getResultIntent().getStringExtra("languageCode"));
        assertTrue(screen.isFinishing());
        assertEquals("de", FeatureFlags.currentLanguage());
        assertEquals("de", ShopUtils.getLanguageCode());

        // The next start gets the configuration in German (kept before the update check).
        Robolectric.buildActivity(LauncherActivity.class).setup();
        SharedPreferences prefs = BelritoApplication.instance.preferences;
        await("start-up stop", () -> ShadowDialog.getLatestDialog() != null && prefs.contains("initialDataJson"));
        String config = prefs.getString("initialDataJson", "");
        assertTrue(config.contains("\"Start\""));
        assertFalse(config.contains("\"Home\""));
    }

    @Test
    public void sameLanguageInOtherCaseAndACurrencyWithoutMultiCurrencyAreNoChange() throws Exception {
        CommonChooseLanguageAndCurrencyActivity screen = openScreen();
        screen.selectedLanguage = "EN";
        // The currency listener takes the pick, but without the shop's multi-currency it is not kept.
        new ChooseCurrencyListener(screen).onStringReceived("EUR");
        assertEquals("EUR", screen.selectedCurrency);
        screen.findViewById(R.id.chooseLanguageSaveBtn).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
        assertFalse(BelritoApplication.instance.preferences.contains("languageCode"));
        assertEquals("", FeatureFlags.currentCurrency());
        assertTrue(screen.isFinishing());
    }
}
