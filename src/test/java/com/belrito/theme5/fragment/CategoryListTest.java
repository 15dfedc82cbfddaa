/*
 * Robolectric tests that start the app at its launcher, open the drawer home behind the update
 * check, walk to a collection's product list by menu, banner, product row, recently viewed page or
 * group showcase, and check the strings each screen shows. Every test builds its home with
 * openHome, which needs the servers that startServers brings up once for the class. Screens opened
 * as separate activities are not started by Robolectric on its own. The test takes the intent from
 * the shadow activity and builds that activity itself, and for the filter screen it hands the
 * result back with receiveResult. Between steps the tests wait with idleFor before reading views
 * through texts, which yields a view tree's strings in order.
 */
package com.belrito.theme5.fragment;

import static com.belrito.StartedApp.find;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.GroupShowcaseFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/**
 * A collection's product list as a user reaches it on the drawer home behind the update check:
 * the menu's "Categories" group, one of its collections, then the list's sort and filter screens;
 * a showcase banner's collection; a product row's "View all"; the recently viewed products; and
 * the group's showcase made of other showcases.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    /**
     * Runs once before the first test, so all tests of the class share the servers StartedApp
     * starts; stopServers after the last test pairs with it.
     */
    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    /** A tap on a text: the click goes to the row or button that listens for it. */
    public static void tap(View view, String text) {
        // find locates a view that shows the text, often a plain label that has no click listener
        // of its own.
        View target = find(view, text);
        // Climbs parents until one listens for clicks. If no ancestor listens, the climb reaches
        // the top of the tree and the cast or call fails, so the text must sit inside a clickable
        // row or button.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static FragmentActivity openHome() throws Exception {
        // startUntilDialog gives the launcher stopped at its dialog; openHomeBehindUpdateCheck
        // turns that into the intent of the home screen the app would open next.
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        // The home's class comes from the intent, so the same helper serves whichever home
        // activity the app picks; asSubclass throws if that class is not a FragmentActivity.
        FragmentActivity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(FragmentActivity.class), home).setup().get();
        idleFor(60);
        return activity;
    }

    /** The drawer menu. */
    public static ListView openMenu(FragmentActivity activity) throws InterruptedException {
        // The menu button opens the drawer; its ListView is looked up only afterwards.
        activity.findViewById(themeres.Ids.menu_button).performClick();
        idleFor(10);
        return activity.findViewById(themeres.Ids.listview);
    }

    /** The drawer menu with its "Categories" group opened. */
    private static ListView openCategories(FragmentActivity activity) throws InterruptedException {
        ListView menu = openMenu(activity);
        // The item is clicked by position below, so this check makes sure position 1 really is the
        // "Categories" group. getChildAt counts visible rows, which match positions only while the
        // list is at its top.
        assertEquals("Categories", texts(menu.getChildAt(1)).get(0));
        // Clicking the group row opens it, so its collections become rows that tap can find by
        // name.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));
        idleFor(10);
        return menu;
    }

    @Test
    public void drawerCategoryListsSortsAndFiltersTheCollectionsProducts() throws Exception {
        FragmentActivity activity = openHome();
        tap(openCategories(activity), "T-Shirts");
        idleFor(60);
        // The collection's list replaces the home's content in the same container, so it is read
        // back from the fragment manager.
        Theme5CategoryFragment list = (Theme5CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View products = list.getRootView().findViewById(themeres.Ids.recyclerView);
        // Each product row gives four strings in order (vendor, title, price, button), so two
        // products give eight.
        assertEquals(Arrays.asList("Theme Five", "Classic Tee", "$19.90", "Add to cart", "Theme Five", "Striped Tee", "$22.00", "Add to cart"), texts(products));

        // The sort sheet asks again in the order picked.
        list.getRootView().findViewById(themeres.Ids.sortTv).performClick();
        idleFor(20);
        tap(list.getRootView().findViewById(themeres.Ids.sortRv), "Price: high to low");
        idleFor(40);
        // After "Price: high to low" the $22.00 tee comes before the $19.90 one.
        assertEquals(Arrays.asList("Theme Five", "Striped Tee", "$22.00", "Add to cart", "Theme Five", "Classic Tee", "$19.90", "Add to cart"), texts(products));

        // The filter screen offers the collection's filters; a tag picked there narrows the list.
        list.getRootView().findViewById(themeres.Ids.filterTv).performClick();
        // The filter button starts the filter screen for a result; its intent is taken here
        // because the screen must be built by hand.
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, filterIntent).setup().get();
        idleFor(10);
        assertEquals(Arrays.asList("Availability", "Price", "Product type", "Brand", "Tags", "Size", "Color"), texts(filters.recyclerView));
        // A lowest price of just "." is no price: Apply keeps the range screen open.
        tap(filters.recyclerView, "Price");
        idleFor(10);
        View price = filters.findViewById(R.id.filterContainer);
        ((EditText) price.findViewById(R.id.minPriceEt)).setText(".");
        tap(price, "Apply");
        idleFor(10);
        // Nothing was picked, so the range screen stayed open; its back button returns to the
        // filter groups.
        assertTrue(filters.selectedFilters.isEmpty());
        price.findViewById(R.id.backIv).performClick();
        idleFor(10);
        tap(filters.recyclerView, "Tags");
        idleFor(10);
        View tags = filters.findViewById(R.id.filterContainer);
        // "(1)" is the tag's product count; both taps act on the tags screen, whose Apply closes
        // it.
        tap(tags, "stripes (1)");
        tap(tags, "Apply");
        idleFor(20);
        // Back on the list, the filters are asked again with the pick, which the list shows.
        assertEquals(Arrays.asList("Availability", "Price", "Product type", "Brand", "Tags", "stripes", "Size", "Color"), texts(filters.recyclerView));
        filters.findViewById(R.id.applyBtn).performClick();
        // The filter screen's result intent goes back to the home activity as if the screen had
        // finished, which makes the list ask for its products again.
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        idleFor(40);
        assertEquals(Arrays.asList("Theme Five", "Striped Tee", "$22.00", "Add to cart"), texts(products));
        // The filter label counts the picks: one tag gives "Filter (1)".
        assertEquals("Filter (1)", ((TextView) list.getRootView().findViewById(themeres.Ids.filterTv)).getText().toString());
    }

    /**
     * The shop's list options from the app's settings: the quick sort bar, vendors, quick add and
     * the sold-out label. Quick add opens the sheet of the product's variants, whose pick and
     * quantity go into the basket.
     */
    @Test
    public void listsShowTheShopsOptionsAndQuickAddPutsThePickInTheBasket() throws Exception {
        FragmentActivity activity = openHome();
        tap(openCategories(activity), "Shoes");
        idleFor(60);
        Theme5CategoryFragment list = (Theme5CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The quick sort bar must be both visible and attached; visibility alone would also hold
        // for a detached view.
        assertEquals(View.VISIBLE, list.getQuickSortView().getVisibility());
        assertTrue(list.getQuickSortView().isAttachedToWindow());
        View products = list.getRootView().findViewById(themeres.Ids.recyclerView);
        assertEquals(Arrays.asList("Stride", "Canvas Sneakers", "$75.00", "Add to cart", "Stride", "Leather Boots", "$149.00", "Add to cart"), texts(products));

        tap(products, "Add to cart");
        idleFor(40);
        // The quick add sheet is found under the tag "QuickAddToCart" and holds the tapped
        // product.
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("QuickAddToCart");
        assertEquals("gid://shopify/Product/1009", sheet.product.getId());
        // productIdList holds the ids of both listed products, in list order.
        assertEquals(Arrays.asList("gid://shopify/Product/1009", "gid://shopify/Product/1010"), Arrays.asList(QuickAddToCartBottomSheetFragment.productIdList));
        // Picks the second variant shown in the sheet's variants layout.
        tap(sheet.variantsLayout, texts(sheet.variantsLayout).get(1));
        // One press of plus makes the quantity 2, which the basket check below expects.
        sheet.getView().findViewById(R.id.quickAddPlusIv).performClick();
        sheet.addToCartButton.performClick();
        idleFor(40);
        // The basket maps the chosen variant's id to its quantity and holds nothing else.
        assertEquals(Collections.singletonMap(sheet.selectedVariant.getId(), 2), BelritoApplication.instance.getBasketItems());
        // Adding to the basket closes the sheet.
        assertFalse(sheet.isAdded());

        // The menu's "Categories" group is still open.
        tap(openMenu(activity), "Dresses");
        idleFor(60);
        list = (Theme5CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // A sold-out product in Dresses shows the "Sold out" label in its row.
        assertTrue(texts(list.getRootView().findViewById(themeres.Ids.recyclerView)).contains("Sold out"));
    }

    @Test
    public void categoryShowcaseTapOpensTheCollectionsList() throws Exception {
        FragmentActivity activity = openHome();
        // The home's banner of the Summer collection opens its list in the home's container.
        tap(activity.findViewById(R.id.container), "Summer");
        idleFor(60);
        Theme5CategoryFragment list = (Theme5CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // A sale price shows the price and then the compare-at price in one string; only the first
        // row's four strings are checked.
        assertEquals(Arrays.asList("Theme Five", "Summer Dress", "$89.00 $119.00", "Add to cart"),
                texts(list.getRootView().findViewById(themeres.Ids.recyclerView)).subList(0, 4));
    }

    @Test
    public void productSectionsViewAllOpensItsLinkedCollection() throws Exception {
        // A tall screen, so that the home's product row is drawn.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        FragmentActivity activity = openHome();
        // The home's "Best sellers" row links to the shop's home page collection, not stored yet.
        tap(activity.findViewById(R.id.container), "View all");
        idleFor(60);
        Theme5CategoryFragment list = (Theme5CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The list carries the linked collection's id even though the collection was not stored
        // before the tap.
        assertEquals("gid://shopify/Collection/501", list.categoryId);
        assertEquals(Arrays.asList("Theme Five", "Summer Dress", "$89.00 $119.00", "Add to cart"),
                texts(list.getRootView().findViewById(themeres.Ids.recyclerView)).subList(0, 4));
    }

    @Test
    public void recentlyViewedListsTheProductPagesSeen() throws Exception {
        RuntimeEnvironment.setQualifiers("+h1600dp");
        Theme5MainTabbarActivity tabs = TabbarHomeTest.openTabbarHome();
        View container = tabs.findViewById(R.id.container);
        // Each product tap starts the product page; building that activity is what records the
        // product as seen.
        for (String product : Arrays.asList("Classic Tee", "Canvas Tote")) {
            tap(container, product);
            Robolectric.buildActivity(Theme5ProductDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
            idleFor(10);
        }
        // "Recently viewed" sits on the More tab's page, which is shown in the same container.
        tap(tabs.tabbar, "More");
        idleFor(30);
        tap(container, "Recently viewed");
        idleFor(30);
        Theme5CategoryFragment list = (Theme5CategoryFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container);
        // The last product seen comes first: Canvas Tote before Classic Tee. These rows show only
        // title and price.
        assertEquals(Arrays.asList("Canvas Tote", "$25.00", "Classic Tee", "$19.90"), texts(list.getRootView().findViewById(themeres.Ids.recyclerView)));
    }

    @Test
    public void groupShowcaseShowsItsLiveShowcasesAsPages() throws Exception {
        FragmentActivity activity = openHome();
        tap(openCategories(activity), "Featured");
        idleFor(60);
        GroupShowcaseFragment group = (GroupShowcaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The group names the women's showcase and the winter one; the winter one has ended, so
        // only the women's showcase is a page, with its banner.
        assertEquals(1, group.getShowcaseItems().size());
        assertEquals(1, group.groupVp.getAdapter().getItemCount());
        // "f0" is the tag ViewPager2's fragment adapter gives the page with item id 0; its
        // arguments name the showcase shown on that page.
        assertEquals("showcase-women", activity.getSupportFragmentManager().findFragmentByTag("f0").getArguments().getString("showcaseId"));
        assertTrue(texts(group.getView()).contains("Dresses"));
    }
}
