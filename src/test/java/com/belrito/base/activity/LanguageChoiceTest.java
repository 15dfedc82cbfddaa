package com.belrito.base.activity;

import static com.belrito.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;

import analytics.ShopUtils;
import model.FeatureFlags;

/**
 * The language and currency screen, opened from the drawer's language and currency row: its rows
 * offer the shop's languages and the app's currencies that the start-up stored; a picked language
 * is kept and the next start asks the backend for the app in it; a picked currency's rate is asked
 * for and kept.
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

    private static Activity home;
    private static Intent chooserIntent;

    // Opens the chooser from the home's drawer row, as a tap on it does.
    private static CommonChooseLanguageAndCurrencyActivity openScreen() throws Exception {
        home = StartedApp.openHome();
        home.findViewById(themeres.Ids.currencyTv).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(900, chooser.requestCode);
        chooserIntent = chooser.intent;
        return Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, chooser.intent).setup().get();
    }

    // Picks the entry of the row's list that has this name.
    private static void pick(CommonChooseLanguageAndCurrencyActivity screen, int row, String name) {
        screen.findViewById(row).performClick();
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int index = Arrays.asList(list.getItems()).indexOf(name);
        assertTrue(Arrays.toString(list.getItems()), index >= 0);
        list.clickOnItem(index);
    }

    @Test
    public void pickedLanguageIsKeptAndTheNextStartAsksForIt() throws Exception {
        CommonChooseLanguageAndCurrencyActivity screen = openScreen();
        assertEquals("en", screen.selectedLanguage);
        // The shop's languages, by name.
        pick(screen, R.id.chooseLanguageLy, "Deutsch");
        assertEquals("Deutsch", screen.languageText.getText().toString());
        screen.findViewById(R.id.chooseLanguageSaveBtn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("de", shadowOf(screen).getResultIntent().getStringExtra("languageCode"));
        assertTrue(screen.isFinishing());
        assertEquals("de", FeatureFlags.currentLanguage());
        assertEquals("de", ShopUtils.getLanguageCode());

        // Back on the home, the app starts again and gets the configuration in German (kept
        // before the update check).
        SharedPreferences prefs = BelritoApplication.instance.preferences;
        String before = prefs.getString("initialDataJson", "");
        shadowOf(home).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        Robolectric.buildActivity(LauncherActivity.class, restart).setup();
        await("start-up stop", () -> !before.equals(prefs.getString("initialDataJson", "")));
        String config = prefs.getString("initialDataJson", "");
        assertTrue(config.contains("\"Start\""));
        assertFalse(config.contains("\"Home\""));
    }

    @Test
    public void pickedCurrencyIsKeptAndItsRateAskedFor() throws Exception {
        CommonChooseLanguageAndCurrencyActivity screen = openScreen();
        assertEquals("USD", FeatureFlags.currentCurrency());
        pick(screen, R.id.chooseCurrencyLy, "EUR");
        screen.findViewById(R.id.chooseLanguageSaveBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("EUR", FeatureFlags.currentCurrency());

        // Back on the home, the rate from the shop's currency is asked for and kept.
        shadowOf(home).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        SharedPreferences prefs = BelritoApplication.instance.preferences;
        await("currency rate", () -> prefs.getFloat("shopneyMCCurrencyRate", 0f) != 0f);
        assertEquals(0.92f, prefs.getFloat("shopneyMCCurrencyRate", 0f), 1e-6f);
    }
}
