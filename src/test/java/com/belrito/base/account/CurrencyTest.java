/*
 * Checks the shop's own currency after the start-up and the backend rate for a picked currency.
 * fetchRate calls the same static rate fetch the home uses and idles the looper until its callback
 * reports. The first pick gets a rate that is stored in preferences. An unknown code is refused
 * and leaves the stored rate as it was.
 */
package com.belrito.base.account;

import static com.belrito.StartedApp.idleFor;
import static org.junit.Assert.assertEquals;

import com.belrito.BelritoApplication;
import com.belrito.StartedApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import app.shopify.StartupManager;
import model.FeatureFlags;

/**
 * The currency: the shop's own, and the rate into a picked one from the backend. Whether the shop
 * offers a currency choice at all (its "shopneymc" integration) is part of the configuration the
 * start-up stores only in the update check's block, so the choice screen and the converted
 * prices are not reached here; the rate the home then asks for is.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    // What the home does when a currency was picked: asks the backend for the rate.
    private static Boolean fetchRate() throws InterruptedException {
        // Null means no answer yet; the callback sets TRUE or FALSE.
        AtomicReference<Boolean> heard = new AtomicReference<>();
        StartupManager.fetchCurrencyRate(heard::set);
        // Up to 200 single steps, each 50 ms of looper clock and 25 ms of sleep, so about five
        // seconds of real waiting.
        for (int i = 0; i < 200 && heard.get() == null; i++) {
            idleFor(1);
        }
        // Null is returned when no answer came, and the equality checks then fail.
        return heard.get();
    }

    @Test
    public void theRateIntoAPickedCurrencyIsKeptAndAnUnknownOneRefused() throws Exception {
        // The start-up has to pass its update check first so the application knows the shop's
        // currency.
        StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        // Prices are in the shop's currency until another is picked.
        assertEquals("USD", BelritoApplication.instance.getCurrentCurrency().code);
        assertEquals("USD", FeatureFlags.currentCurrency());

        // The choice screen's save keeps the picked code; the rate from USD is then kept.
        FeatureFlags.setCurrency("EUR");
        assertEquals(Boolean.TRUE, fetchRate());
        // The 0f default means a missing rate would fail this check, and the delta of 1e-6 allows
        // for float rounding.
        assertEquals(0.92f, BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 0f), 1e-6f);

        // A currency the backend has no rate for is refused and the last rate stays.
        FeatureFlags.setCurrency("XYZ");
        assertEquals(Boolean.FALSE, fetchRate());
        // The refusal leaves the stored rate of 0.92 untouched.
        assertEquals(0.92f, BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 0f), 1e-6f);
    }
}
