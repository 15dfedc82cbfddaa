package com.belrito.base.fragment;

import static com.belrito.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.LauncherActivity;
import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.activity.BelritoBaseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;

import analytics.LocalDataStore;
import io.realm.Realm;
import io.realm.RealmObject;
import server.StorefrontServer;


/**
 * The notification screen in a screen of the app, after the start-up signed the app in to its
 * backend (the start stops at the update check; the sign-in comes before it). The sample app
 * has 13 notifications, newest first, ten a page. (Opening a notification's product needs the
 * stored theme, and its category the stored configuration (ProductUtils.saveCategories); both are
 * stored only after the update check, so the test of those taps begins behind it.)
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInAppListsItsNotificationsPageByPage() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        await("start-up stop", () -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(BelritoApplication.instance.authToken);

        // Opened as the menu opens its screens: into the container of an app screen.
        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        CommonNotificationFragment fragment = new CommonNotificationFragment();
        host.replaceFragment(android.R.id.content, host, fragment, null, null);
        await("first page", () -> fragment.notificationAdapter != null);

        View newest = fragment.notificationRecycler.getChildAt(0);
        assertEquals("New arrivals", text(newest, R.id.notificationTitleTv));
        assertEquals("Fresh tees just landed.", text(newest, R.id.notificationTextTv));
        assertEquals("2023-06-25", text(newest, R.id.notificationDateTv));

        // A tap on a notification that carries neither a product nor a category opens nothing.
        assertEquals("TEXT", fragment.notificationAdapter.notificationList.get(2).getPayloadValue("type"));
        fragment.notificationRecycler.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());

        // A page the backend refuses (here for an expired sign-in) ends the loading, so it is asked
        // for again.
        String token = BelritoApplication.instance.authToken;
        BelritoApplication.instance.authToken = "expired";
        fragment.loadNotifications();
        await("refused page", () -> !fragment.isLoading);
        assertEquals(1, fragment.currentPage);
        BelritoApplication.instance.authToken = token;

        // Once the last row is in view, the next page is added below the first; it is the last.
        fragment.notificationRecycler.scrollToPosition(9);
        await("second page", () -> fragment.notificationAdapter.getItemCount() == 13 && !fragment.isLoading);
        assertEquals(2, fragment.currentPage);
        assertFalse(fragment.hasNextPage);
        assertEquals("ntf-001", fragment.notificationAdapter.notificationList.get(12).getId());
    }

    /**
     * Behind the update check, a category or product notification whose collection or product is
     * not stored, and which the shop can't send (its server down), hides its progress and opens
     * nothing.
     */
    @Test
    public void notificationWhoseCollectionOrProductFailsHidesItsProgress() throws Exception {
        StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmObject.deleteFromRealm(LocalDataStore.findCategoryById(realm, "gid://shopify/Collection/502"));
        realm.commitTransaction();
        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        CommonNotificationFragment fragment = new CommonNotificationFragment();
        host.replaceFragment(android.R.id.content, host, fragment, null, null);
        await("first page", () -> fragment.notificationAdapter != null);

        StartedApp.storefront.stop();
        try {
            fragment.notificationRecycler.getChildAt(0).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            await("progress hidden", () -> !ShadowDialog.getLatestDialog().isShowing());
            // The fourth is "Summer Dress is back".
            fragment.notificationRecycler.scrollToPosition(3);
            await("fourth row", () -> fragment.notificationRecycler.findViewHolderForAdapterPosition(3) != null);
            fragment.notificationRecycler.findViewHolderForAdapterPosition(3).itemView.performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            await("product's progress hidden", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StartedApp.storefront = StorefrontServer.start(URI.create(System.getProperty("belrito.storefrontUrl")).getPort());
        }
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
