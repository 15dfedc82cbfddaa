package com.belrito.base.activity;

import static com.belrito.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.belrito.BelritoApplication;
import com.belrito.LauncherActivity;
import com.belrito.R;
import com.belrito.StartedApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import analytics.ShopUtils;
import app.callbacks2.ChooseCurrencyListener;
import model.FeatureFlags;

/**
 * The language and currency screen: the language picked there is kept and the next start asks
 * the backend for the app in it. (The currencies, the multi-currency switch and the currency rate
 * come from the configuration that is stored only after the update check, so picking a currency
 * and StartupManager.fetchCurrencyRate are not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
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
