/*
 * Robolectric tests of the tab bar variant of the sample app. openTabbarHome starts the usual
 * launcher, replaces its startup manager with one for the "theme5-tabbar" backend app, waits for
 * that app's update check dialog, and builds the tab bar home behind it. The test then switches
 * tabs and checks the lists each tab shows in the shared container. CategoryListTest also uses
 * openTabbarHome, so it is public and static.
 */
package com.belrito.theme5.fragment;

import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrito.LauncherActivity;
import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import app.shopify.StartupManager;

/**
 * The sample's tab bar app (backend app theme5-tabbar), behind the update check: its home is the
 * tab bar screen with the menu's entries as tabs; a group tab lists its collections and the More
 * tab the other entries, all products among them.
 */
@RunWith(RobolectricTestRunner.class)
public class TabbarHomeTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    /**
     * The launcher's start, then the same start for the tab bar app up to its update check, and
     * its home behind the check.
     */
    public static Theme5MainTabbarActivity openTabbarHome() throws Exception {
        LauncherActivity launcher = StartedApp.startUntilDialog();
        // The launcher's first dialog is kept so the wait below can tell when a new one appears.
        Dialog first = ShadowDialog.getLatestDialog();
        // A new StartupManager for "theme5-tabbar" replaces the launcher's, so the next start
        // loads that app's settings instead.
        launcher.startupManager = new StartupManager(launcher, "theme5-tabbar", null, null, null, null,
                Boolean.FALSE, false, null, launcher);
        launcher.startupManager.loadFavorites();
        // Idles the main looper in steps of 25 ms, for at most 400 steps (about 10 s), until a
        // different dialog shows. The helper goes on even if none came.
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() == first; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Intent home = StartedApp.openHomeBehindUpdateCheck(launcher);
        // The tab bar app's home must be the tab bar activity.
        assertEquals(Theme5MainTabbarActivity.class.getName(), home.getComponent().getClassName());
        Theme5MainTabbarActivity tabs = Robolectric.buildActivity(Theme5MainTabbarActivity.class, home).setup().get();
        idleFor(60);
        return tabs;
    }

    @Test
    public void tabbarAppOpensItsTabsWithTheirLists() throws Exception {
        Theme5MainTabbarActivity tabs = openTabbarHome();
        // The tab bar shows one tab per menu entry, in menu order.
        assertEquals(Arrays.asList("Home", "Categories", "Search", "Basket", "My account", "More"), texts(tabs.tabbar));

        View container = tabs.findViewById(R.id.container);
        CategoryListTest.tap(tabs.tabbar, "Categories");
        idleFor(30);
        // The group tab shows its name and then its collections in the container.
        assertEquals(Arrays.asList("Categories", "T-Shirts", "Shirts", "Trousers", "Dresses", "Shoes", "Accessories"), texts(container));
        CategoryListTest.tap(container, "Shoes");
        idleFor(60);
        View products = container.findViewById(themeres.Ids.recyclerView);
        // Rows in the tab bar app show only title and price, with no vendor or cart button.
        assertEquals(Arrays.asList("Canvas Sneakers", "$75.00", "Leather Boots", "$149.00"), texts(products));

        // "All products" names no collection: the list asks for the whole catalogue.
        CategoryListTest.tap(tabs.tabbar, "More");
        idleFor(30);
        // Tapping "More" selects the tab whose id is MORE_TAB_ID.
        assertEquals(ShopneyTabbar.MORE_TAB_ID, tabs.tabbar.selectedId);
        assertEquals(Arrays.asList("More", "All products", "All collections", "Sale", "Summer Dress", "Favourites", "My orders"), texts(container));
        CategoryListTest.tap(container, "All products");
        idleFor(60);
        products = container.findViewById(themeres.Ids.recyclerView);
        assertEquals(Arrays.asList("Classic Tee", "$19.90", "Canvas Tote", "$25.00"), texts(products).subList(0, 4));
        // The adapter's count covers all 12 catalogue products, while the text check only looks at
        // the first two rows.
        assertEquals(12, ((Theme5CategoryFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container)).adapter.getItemCount());
    }
}
