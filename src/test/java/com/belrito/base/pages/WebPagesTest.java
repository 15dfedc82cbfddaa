/*
 * Drives the home screen's menu with the StartedApp helpers. openHome starts the app up to its
 * update dialog and opens the home behind it. It also reads back the initial data the start-up
 * saved in preferences and builds the home activity from the intent the start-up produced.
 * moreEntry picks entries out of that data's "m-more" group, and openMenu shows each one in the
 * container; the tests then check which fragment appears and what its web view loaded. link builds
 * the request a web view hands its client when a link is followed, so the clients'
 * shouldOverrideUrlLoading answers can be checked directly. The servers are started once for the
 * class and shared by all its tests.
 */
package com.belrito.base.pages;

import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.belrito.LauncherActivity;
import com.belrito.StartedApp;
import com.belrito.base.R;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonUrlFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import analytics.LocalDataStore;
import analytics.ProductMapper;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MenuDtoV2;
import model.MenuItem;

/**
 * The menu's web entries on the home behind the update check: a PAGE entry shows the shop's page,
 * looked up in the Storefront API, and a URL entry its address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void startServers() throws IOException {
        // Started once before any test, because every test reaches these servers through the app
        // and openHome needs them answering.
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        // Stopped after the last test of the class so the next test class can start its own.
        StartedApp.stopServers();
    }

    // An entry of the menu's "More" group, mapped as the start-up's menu set-up maps it (this
    // shop's drawer menu leaves the group out; the tab bar's "More" screen lists it).
    private static MenuItem moreEntry(InitialDataConfigDto data, String id) {
        // Walks every top-level menu and searches only the one whose id is "m-more", comparing ids
        // on the sub-entries that ProductMapper.a returns for it.
        for (MenuDtoV2 menu : data.d()) {
            if (menu.getId().equals("m-more")) {
                for (MenuItem item : ProductMapper.a(menu).getSubMenus()) {
                    if (item.getId().equals(id)) {
                        return item;
                    }
                }
            }
        }
        // Reached when the group is missing or has no entry with this id, so a renamed entry fails
        // here by name instead of later with a null.
        throw new AssertionError("no menu entry " + id);
    }

    // A link followed on a page, as the web view hands it to its client.
    private static WebResourceRequest link(String url) {
        // Only the getters a client can read are given. The values describe a user's tap on a
        // top-level link: main frame, not a redirect, with a gesture, by GET and with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    // The initial data the start-up kept, read by openHome.
    private InitialDataConfigDto data;

    // The home behind the update check, its first screen shown.
    private ThemeBaseActivity openHome() throws Exception {
        // Order matters: the launcher must reach its dialog before the home intent can be taken
        // from behind the update check, and the initial data is in preferences only once start-up
        // has got that far.
        LauncherActivity launcher = StartedApp.startUntilDialog();
        Intent homeIntent = StartedApp.openHomeBehindUpdateCheck(launcher);
        // Parsed with the start-up's own Gson so fields map as the app maps them, and kept in the
        // field so this test's moreEntry calls search the menus of this very run.
        data = launcher.startupManager.createGson().fromJson(
                launcher.startupManager.prefs.getString("initialDataJson", null), InitialDataConfigDto.class);
        // The activity class comes from the intent's component rather than being fixed, so
        // whichever home class the start-up chose is the one built; setup() takes it through its
        // lifecycle to a visible state.
        ThemeBaseActivity screen = (ThemeBaseActivity) Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup().get();
        // Gives work posted during creation time to run before the first screen is used.
        idleFor(100);
        return screen;
    }

    @Test
    public void pageAndUrlEntriesShowTheirPages() throws Exception {
        ThemeBaseActivity screen = openHome();

        // "Shipping & returns": the shop's page, by the menu entry's page id.
        screen.openMenu(moreEntry(data, "m-shipping"), null, true, null);
        // openMenu replaces the container's fragment, and the short idle lets that change take
        // effect before the container is looked up.
        idleFor(20);
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // The cast is itself the check that a PAGE entry shows a CommonPageFragment; any other
        // fragment fails with a ClassCastException.
        CommonPageFragment page = (CommonPageFragment) shown;
        // The address is loaded only after the shop's page has been looked up, so the test waits
        // for any load before comparing.
        await("the page", () -> shadowOf(page.webView).getLastLoadedUrl() != null);
        assertEquals("https://theme5-outfitters.example/pages/shipping-returns", shadowOf(page.webView).getLastLoadedUrl());
        // The lookup also stored the page locally, where it is found again by its handle.
        assertEquals("Shipping & returns", LocalDataStore.findPageByHandle("shipping-returns").getName());
        // A link followed on the page loads in the page's own web view.
        assertFalse(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link("https://theme5-outfitters.example/pages/contact")));

        // "Our website": its address.
        screen.openMenu(moreEntry(data, "m-website"), null, true, null);
        idleFor(20);
        // The cast likewise checks that a URL entry shows a CommonUrlFragment, whose web view
        // loads the entry's address directly.
        CommonUrlFragment url = (CommonUrlFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("https://theme5-outfitters.example", shadowOf(url.webView).getLastLoadedUrl());
    }

    @Test
    public void unknownPageShowsNothing() throws Exception {
        ThemeBaseActivity screen = openHome();
        // The entry is changed in place before it is opened, so the page id that is looked up is
        // one the shop does not have.
        MenuItem entry = moreEntry(data, "m-shipping");
        entry.setReferenceId("no-such-page");
        screen.openMenu(entry, null, true, null);
        idleFor(20);
        CommonPageFragment page = (CommonPageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // The progress view goes once the shop answered without a page.
        await("the answer", () -> !page.q);
        assertEquals(View.GONE, page.p.getVisibility());
        // No address was ever loaded, so without a page the web view stays empty.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
    }

    /**
     * The web screen of showcase links: its loading cover fades away once the page has loaded,
     * and a blog link on the page opens the app's blog screen for that blog, looked up by its
     * handle in the Storefront API.
     */
    @Test
    public void showcasePageFadesItsCoverAndOpensBlogLinks() throws Exception {
        // Only the start-up is needed here: the home is not built, and the showcase screen is
        // started directly from its own intent.
        StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        Intent intent = new Intent().putExtra("url", "https://theme5-outfitters.example/pages/lookbook").putExtra("fromWebToNative", true);
        CommonShowcaseUrlActivity screen = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, intent).setup().get();
        WebView webView = screen.webView;
        // The cover is up before any progress has been reported.
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        // Reporting 100 percent does not hide the cover at once. isLoading is still true right
        // after the call, and the cover is gone only after a short idle, so the fade runs as
        // posted work.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertTrue(screen.isLoading);
        idleFor(10);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertFalse(screen.isLoading);

        // True means the client handles the blog link itself instead of letting the web view load
        // it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link("https://theme5-outfitters.example/blogs/news")));
        // The blog is looked up by its handle before the screen starts, so the test waits until
        // some activity has been started.
        await("the blog screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // peek left the intent queued, so it is taken here for checking.
        Intent blog = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonBlogActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("gid://shopify/Blog/801", blog.getStringExtra("blogId"));
        assertEquals("News", blog.getStringExtra("blogName"));
    }
}
