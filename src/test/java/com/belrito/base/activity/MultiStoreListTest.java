/*
 * Starts the launcher as usual, then swaps in a StartupManager built for the multi-store app and
 * sets it going with loadFavorites. One test runs the store list itself: its two stores, a
 * continue button that needs a pick, the kept store, and the start going on to the home. The other
 * test stores a store beforehand and checks that the start passes the list by. Both tests wait on
 * the launcher's dialogs and compare them with the first dialog, to tell when the second start has
 * reached its stop.
 */
package com.belrito.base.activity;

import static com.belrito.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.shopify.StartupManager;

/**
 * The start of the sample multi-store app (backend app theme5-stores): with no store picked the
 * launcher hands over to the store list, and the store picked there is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiStoreListTest {

    /**
     * Runs once, before both tests.
     */
    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    /**
     * Stops the servers after the last test of the class.
     */
    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    // The launcher's start, for the multi-store app instead of the build's shop.
    private static LauncherActivity startStoresApp() throws InterruptedException {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher first runs the build's own shop. Waiting for its dialog lets that start
        // reach its stop before its manager is replaced.
        await("start-up stop of the build's shop", () -> ShadowDialog.getLatestDialog() != null);
        // Replaces the launcher's start-up manager with one for the stores app. The other
        // arguments are passed as they stand.
        launcher.startupManager = new StartupManager(launcher, "theme5-stores", null, null, null, null,
                Boolean.FALSE, false, null, launcher);
        // Calling loadFavorites sets the new start going. The tests then wait on what it starts or
        // shows.
        launcher.startupManager.loadFavorites();
        return launcher;
    }

    @Test
    public void storeListShowsTheAppsStoresAndTheStartGoesOnWithThePickedOne() throws Exception {
        LauncherActivity launcher = startStoresApp();
        // The dialog of the build's shop, kept so the later wait can tell the new start's dialog
        // from it.
        Dialog first = ShadowDialog.getLatestDialog();
        // peek leaves the start in place, so getNextStartedActivity below can still take it.
        await("store list", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        // By this point the start has switched the app to multi-store.
        assertTrue(BelritoApplication.instance.multiStoreEnabled);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CommonMultiStoreListActivity.class.getName(), next.getComponent().getClassName());

        CommonMultiStoreListActivity list = Robolectric.buildActivity(CommonMultiStoreListActivity.class, next).setup().get();
        RecyclerView recycler = list.findViewById(R.id.multiStoreRecycler);
        // Waits until both store rows are bound, since the list loads them after setup returns.
        await("stores", () -> recycler.getChildCount() == 2);
        assertEquals("Theme Five US", ((TextView) recycler.getChildAt(0).findViewById(R.id.multiStoreNameTv)).getText().toString());
        assertEquals("Theme Five Europe", ((TextView) recycler.getChildAt(1).findViewById(R.id.multiStoreNameTv)).getText().toString());

        // Continuing needs a pick; the picked store is kept for the next start.
        assertFalse(list.continueButton.isEnabled());
        // Picks the second row, the Europe store.
        recycler.getChildAt(1).performClick();
        assertTrue(list.continueButton.isEnabled());
        list.continueButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        // The pick is stored under the store's id, store-eu, not under its shown name.
        assertEquals("store-eu", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""));

        // Back on the launcher the start goes on with the store to the update check, then the
        // home, whose language and currency screen names the store.
        shadowOf(launcher).receiveResult(next, Activity.RESULT_OK, null);
        // A new latest dialog means the start has reached its next stop.
        await("start-up stop", () -> ShadowDialog.getLatestDialog() != first);
        Intent homeIntent = StartedApp.openHomeBehindUpdateCheck(launcher);
        Activity home = Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup().get();
        StartedApp.idleFor(100);
        // Tapping the drawer row starts the chooser for result, and that intent builds the screen
        // below.
        home.findViewById(themeres.Ids.currencyTv).performClick();
        CommonChooseLanguageAndCurrencyActivity screen = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // The store name fills in after the screen opens, so the test polls for it.
        await("store name", () -> "Theme Five Europe".equals(screen.storeText.getText().toString()));
    }

    /**
     * With store-us already stored, the start goes straight to the configuration and never starts
     * the list.
     */
    @Test
    public void aPickedStoreLetsTheStartGoOnToTheConfiguration() throws Exception {
        // commit writes synchronously, so the stored store is there before the launcher reads it.
        BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", "store-us").commit();
        LauncherActivity launcher = startStoresApp();
        Dialog first = ShadowDialog.getLatestDialog();
        // The start goes past the store list to the configuration and stops at the update check.
        await("start-up stop", () -> ShadowDialog.getLatestDialog() != first);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTv);
        // The dialog shows the current-version alert, which is the stop at the update check.
        assertEquals(launcher.getString(app.variant.StringRes2.application_alert_message_current_version), message.getText().toString());
        // The launcher stays open and starts no other screen, so no store list was opened.
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The multi-store flag is still set even though the list was passed by.
        assertTrue(BelritoApplication.instance.multiStoreEnabled);
    }
}
