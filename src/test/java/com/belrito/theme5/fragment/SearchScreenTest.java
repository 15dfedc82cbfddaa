/*
 * Robolectric tests of the search activity, opened either from the drawer menu's "Search" entry or
 * from a collection list's own search button. menuSearch builds the home, clicks the menu item,
 * checks the started intent and builds the search activity from it. search types a text and sends
 * the keyboard's search action, while setting the text alone triggers predictive search. results
 * reads the product list inside whatever fragment fills the search screen's container.
 */
package com.belrito.theme5.fragment;

import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.activity.CommonSearchFilterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

/**
 * The search screen as the drawer home behind the update check opens it: a typed text finds the
 * shop's products, and the shop's predictive search lists products while typing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Servers are started once for the class and shared by all its tests.
     */
    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    private static FragmentActivity home() throws Exception {
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        // The home's activity class is taken from the intent and built, and the test then waits
        // for it to load.
        FragmentActivity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(FragmentActivity.class), home).setup().get();
        idleFor(60);
        return activity;
    }

    private static void search(CommonSearchFilterActivity screen, String text) throws InterruptedException {
        screen.searchInput.setText(text);
        // Sends the same editor action as the keyboard's search key, which is what runs a full
        // search rather than a predictive one.
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleFor(40);
    }

    private static View results(CommonSearchFilterActivity screen) {
        // The results live in the fragment inside the search screen's container, not in the
        // activity's own layout.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(themeres.Ids.recyclerView);
    }

    /** The search screen as the drawer menu's "Search" entry opens it. */
    private static CommonSearchFilterActivity menuSearch() throws Exception {
        FragmentActivity activity = home();
        activity.findViewById(themeres.Ids.menu_button).performClick();
        idleFor(10);
        ListView menu = activity.findViewById(themeres.Ids.listview);
        // The "Search" entry is clicked by position 2, so its label is checked first.
        assertEquals("Search", texts(menu.getChildAt(2)).get(0));
        menu.performItemClick(menu.getChildAt(2), 2, menu.getAdapter().getItemId(2));
        idleFor(20);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The menu entry must start the search activity itself; the test then builds that activity
        // from the same intent.
        assertEquals(CommonSearchFilterActivity.class.getName(), opened.getComponent().getClassName());
        CommonSearchFilterActivity screen = Robolectric.buildActivity(CommonSearchFilterActivity.class, opened).setup().get();
        idleFor(20);
        return screen;
    }

    @Test
    public void menuSearchFindsTheProductsForATypedText() throws Exception {
        CommonSearchFilterActivity screen = menuSearch();
        // "tee" matches both tees, and each result row gives vendor, title, price and button.
        search(screen, "tee");
        assertEquals(Arrays.asList("Theme Five", "Classic Tee", "$19.90", "Add to cart", "Theme Five", "Striped Tee", "$22.00", "Add to cart"), texts(results(screen)));
    }

    @Test
    public void typedTextListsTheShopsPredictiveProducts() throws Exception {
        CommonSearchFilterActivity screen = menuSearch();
        // Typed, not yet searched: the shop's predictive search answers for the text.
        screen.searchInput.setText("lin");
        idleFor(40);
        // Only the predictive answer for "lin" is listed, with its sale price and compare-at price
        // in one string.
        assertEquals(Arrays.asList("Theme Five", "Linen Shirt", "$59.00 $79.00", "Add to cart"), texts(results(screen)));
    }

    @Test
    public void searchShowsTheEmptyPageForNoMatchAndStaysInTheListsCollection() throws Exception {
        FragmentActivity activity = home();
        activity.findViewById(themeres.Ids.menu_button).performClick();
        idleFor(10);
        ListView menu = activity.findViewById(themeres.Ids.listview);
        // Position 1 is the "Categories" group, as in CategoryListTest, but here it is clicked
        // without checking its label.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));
        idleFor(10);
        CategoryListTest.tap(menu, "T-Shirts");
        idleFor(60);
        // The list's own search button searches in its collection.
        Theme5CategoryFragment list = (Theme5CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        list.getRootView().findViewById(themeres.Ids.searchTv).performClick();
        idleFor(20);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The search screen gets the T-Shirts collection's id as the extra "categoryId", which
        // limits its searches to that collection.
        assertEquals("gid://shopify/Collection/502", opened.getStringExtra("categoryId"));
        CommonSearchFilterActivity screen = Robolectric.buildActivity(CommonSearchFilterActivity.class, opened).setup().get();
        idleFor(40);
        // Before anything is typed it lists the collection.
        assertEquals(Arrays.asList("Theme Five", "Classic Tee", "$19.90", "Add to cart", "Theme Five", "Striped Tee", "$22.00", "Add to cart"), texts(results(screen)));
        search(screen, "classic");
        assertEquals(Arrays.asList("Theme Five", "Classic Tee", "$19.90", "Add to cart"), texts(results(screen)));
        // The count label follows the number of results: one match gives "1 items".
        assertEquals("1 items", screen.itemCountText.getText().toString());
        // A text that matches nothing empties the list and shows the empty page.
        search(screen, "parasol");
        // The empty page's message is searched in the whole window, since it is not part of the
        // results list.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("We could not find any products for your search."));
        assertEquals(Arrays.asList(), texts(results(screen)));
        // The empty list and the "0 items" label go together with the empty page.
        assertEquals("0 items", screen.itemCountText.getText().toString());
    }
}
