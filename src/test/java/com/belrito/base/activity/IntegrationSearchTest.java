/*
 * Robolectric tests that drive the app's screens the way a user would, against servers started
 * once for the whole class, and check the texts that end up on screen. Each test opens a home
 * screen for one backend app. It then clicks through the menu and category list, or the search
 * screen, and the filter screen. Started activities are not launched by Robolectric, so the tests
 * build each one from its recorded intent and hand filter results back by hand. Search screens
 * opened through menuSearch are kept in a static list so the After method can stop them between
 * tests.
 */
package com.belrito.base.activity;

import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static com.belrito.theme5.fragment.CategoryListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The shop's search service, turned on by the app's backend (theme5-searchspring, theme5-boost,
 * theme5-searchanise), as a user meets it on the drawer home behind the update check: the search
 * screen with the service's suggestions, a category list with a filter picked, and the filter
 * screen of a search.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrationSearchTest {

    @BeforeClass
    public static void startServers() throws IOException {
        // Runs once before every test in the class, so all tests share the same servers. Each test
        // then opens its own home screen against them.
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    // The search screens a test opened, stopped after it so that their lists no longer answer the
    // next test's events.
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void stopScreens() {
        // Pause comes before stop to follow the activity lifecycle order. Filter screens are not
        // in this list, so they are left running.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop();
        }
        // The list is static and shared by all tests, so clearing it keeps the next test from
        // stopping these screens a second time.
        screens.clear();
    }

    /** The search screen as the drawer menu's "Search" entry opens it. */
    private static IntegrationSearchFilterActivity menuSearch(String app) throws Exception {
        // A tall screen, so that a page of results is drawn.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        // The qualifier is set before the home screen is opened, so the tall configuration is in
        // place when its activities are created.
        Activity home = StartedApp.openHome(app);
        home.findViewById(themeres.Ids.menu_button).performClick();
        idleFor(10);
        ListView menu = home.findViewById(themeres.Ids.listview);
        // The entry at position 2 is checked before it is clicked, so a change in menu order fails
        // here instead of opening some other screen.
        assertEquals("Search", texts(menu.getChildAt(2)).get(0));
        menu.performItemClick(menu.getChildAt(2), 2, menu.getAdapter().getItemId(2));
        idleFor(20);
        // Robolectric only records the intent and does not start the activity. The test builds the
        // screen from that intent itself, so the screen gets the extras the home screen put in it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(IntegrationSearchFilterActivity.class.getName(), opened.getComponent().getClassName());
        // setup() takes the screen through create, start and resume. The controller is kept so
        // stopScreens can stop it.
        ActivityController<IntegrationSearchFilterActivity> screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, opened).setup();
        screens.add(screen);
        idleFor(20);
        return screen.get();
    }

    private static void search(IntegrationSearchFilterActivity screen, String text) throws InterruptedException {
        // Passing true submits the query as the keyboard's search key would, and the idle time
        // lets the server's answer arrive and be drawn.
        screen.searchView.setQuery(text, true);
        idleFor(40);
    }

    private static View results(FragmentActivity screen) {
        // The result list sits in the fragment held by R.id.container, not in the activity's own
        // layout. With no fragment there, this throws instead of returning null.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(themeres.Ids.recyclerView);
    }

    @Test
    public void searchspringSuggestsWhileTypingAndFindsTheSearchedProducts() throws Exception {
        IntegrationSearchFilterActivity screen = menuSearch("theme5-searchspring");
        // Typed, not yet searched: Searchspring's suggestions for the text.
        screen.searchView.setQuery("te", false);
        idleFor(40);
        assertEquals(Arrays.asList("classic tee", "striped tee"), texts(screen.suggestionsLayout));
        search(screen, "tee");
        // Submitting the search hides the suggestions.
        assertEquals(View.GONE, screen.suggestionsLayout.getVisibility());
        assertEquals(Arrays.asList("Classic Tee", "$19.90", "Striped Tee", "$22.00"), texts(results(screen)));
        // A text that matches nothing empties the list.
        search(screen, "parasol");
        assertEquals(Arrays.asList(), texts(results(screen)));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("No products match the selected filters."));
        // With the text gone, the recent and the most made searches show.
        screen.searchView.setQuery("", false);
        idleFor(10);
        List<String> shown = texts(screen.suggestionsLayout);
        // Recent searches come newest first, so "parasol" comes before "tee" because it was
        // searched later. The popular entries are compared as a set because their order is not
        // fixed.
        assertEquals(Arrays.asList("Recent searches", "parasol", "tee", "Popular searches"), shown.subList(0, 4));
        assertEquals(new HashSet<>(Arrays.asList("parasol", "tee")), new HashSet<>(shown.subList(4, shown.size())));
    }

    @Test
    public void boostAnswersACategoryListWithAFilterPicked() throws Exception {
        FragmentActivity activity = (FragmentActivity) StartedApp.openHome("theme5-boost");
        activity.findViewById(themeres.Ids.menu_button).performClick();
        idleFor(10);
        ListView menu = activity.findViewById(themeres.Ids.listview);
        // Clicks the menu entry at position 1, whose label is not checked, and then taps the
        // "T-Shirts" category in that same menu.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));
        idleFor(10);
        tap(menu, "T-Shirts");
        idleFor(60);
        Theme5CategoryFragment list = (Theme5CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View products = list.getRootView().findViewById(themeres.Ids.recyclerView);
        assertEquals(Arrays.asList("Classic Tee", "$19.90", "Striped Tee", "$22.00"), texts(products));

        // A tag picked on the filter screen: Boost Commerce answers the list with it.
        list.getRootView().findViewById(themeres.Ids.filterTv).performClick();
        // The same intent object is later handed to receiveResult, so the result reaches the
        // request the list made.
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, filterIntent).setup().get();
        idleFor(10);
        tap(filters.recyclerView, "Tags");
        idleFor(10);
        // The number in brackets is the count of products with that tag, and here that count is 1.
        tap(filters.findViewById(R.id.filterContainer), "stripes (1)");
        tap(filters.findViewById(R.id.filterContainer), "Apply");
        idleFor(20);
        // Pressing apply sets the filter screen's result. Robolectric does not deliver it, so the
        // next line passes it to the list's activity.
        filters.findViewById(R.id.applyBtn).performClick();
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        idleFor(40);
        assertEquals(Arrays.asList("Striped Tee", "$22.00"), texts(products));

        // The filter screen now offers the facets of Boost Commerce's answer.
        list.getRootView().findViewById(themeres.Ids.filterTv).performClick();
        // A new filter screen is built from the second recorded intent, so its facets come from
        // the filtered answer and not from the first screen.
        filters = Robolectric.buildActivity(CommonFiltersActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        idleFor(10);
        assertEquals(Arrays.asList("Collection", "Vendor", "Product type", "Tags", "Size", "Price"), texts(filters.recyclerView));
    }

    @Test
    public void searchaniseFilterScreenNarrowsTheSearch() throws Exception {
        IntegrationSearchFilterActivity screen = menuSearch("theme5-searchanise");
        search(screen, "summer");
        assertEquals(Arrays.asList("Summer Dress", "$89.00 $119.00", "Classic Tee", "$19.90", "Canvas Sneakers", "$75.00",
                "Striped Tee", "$22.00", "Linen Shirt", "$59.00 $79.00"), texts(results(screen)));

        // The filter button opens the filter screen with the facets of Searchanise's answer.
        screen.filterButton.performClick();
        Intent filterIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, filterIntent).setup().get();
        idleFor(10);
        assertEquals(Arrays.asList("Collection", "Vendor", "Product type", "Tags", "Size", "Color", "Price"), texts(filters.recyclerView));
        // Cleared, the filters are asked again with the search's words: they count its products alone.
        filters.findViewById(R.id.clearTv).performClick();
        idleFor(20);
        tap(filters.recyclerView, "Product type");
        idleFor(10);
        // The first three texts of the container come before the facet values, so the slice from 3
        // to 7 holds just the four product types.
        assertEquals(Arrays.asList("Dresses (1)", "Shirts (1)", "Shoes (1)", "T-Shirts (2)"), texts(filters.findViewById(R.id.filterContainer)).subList(3, 7));
        tap(filters.findViewById(R.id.filterContainer), "T-Shirts (2)");
        tap(filters.findViewById(R.id.filterContainer), "Apply");
        idleFor(20);
        filters.findViewById(R.id.applyBtn).performClick();
        shadowOf(screen).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        idleFor(40);
        // Only the two T-Shirts products from the "summer" results are left after the pick is
        // applied.
        assertEquals(Arrays.asList("Classic Tee", "$19.90", "Striped Tee", "$22.00"), texts(results(screen)));
    }
}
