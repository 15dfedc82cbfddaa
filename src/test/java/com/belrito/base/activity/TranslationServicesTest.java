/*
 * Runs a language pick on the home of two apps, each wired to a different translation service, and
 * checks the texts of the next start. It checks the home rows, a collection, the drawer menu with
 * its categories, and for theme5-searchspring also a product page and its description. openHomeIn
 * does the pick and the new start, and menuWithCategories opens the drawer's Categories group and
 * returns every text. A third test opens the same app in its own language, where the texts stay in
 * English and the WeglotApi switch stays off.
 */
package com.belrito.base.activity;

import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static com.belrito.theme5.fragment.CategoryListTest.openMenu;
import static com.belrito.theme5.fragment.CategoryListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.theme5.activity.ProductPageTest;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import analytics.WeglotApi;

/**
 * Translation through Weglot (the app theme5-searchspring) and LangShop (theme5-boost): after
 * the customer picks Deutsch in the language row, the next start shows the shop's texts as the
 * service translated them (word by word, from the replacement's word list); in the shop's own
 * language nothing is translated.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationServicesTest {

    /**
     * Runs once, before all three tests.
     */
    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    /**
     * Stops the servers after the last test.
     */
    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    // The app's home after the customer picked this language in the home's language row: the
    // app's next start.
    private static FragmentActivity openHomeIn(String app, String language) throws Exception {
        // A tall screen, so that all the home's rows are drawn and their texts can be read.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        Activity home = StartedApp.openHome(app);
        home.findViewById(themeres.Ids.currencyTv).performClick();
        // Builds the chooser from the home's for-result start.
        CommonChooseLanguageAndCurrencyActivity screen = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // The same start, in the list of all starts that the next home is read from.
        shadowOf(home).getNextStartedActivity();
        // Uses the same pick as LanguageChoiceTest, matching the entry by its shown name.
        LanguageChoiceTest.pick(screen, R.id.chooseLanguageLy, language);
        // Saving stores the language. The result is not handed to the old home; the next home
        // comes from a second openHome for the same app.
        screen.findViewById(R.id.chooseLanguageSaveBtn).performClick();
        // The restart clears the task: the old home's window goes, and the next start is read up
        // to its own dialog.
        home.getWindowManager().removeViewImmediate(home.getWindow().getDecorView());
        // Without this, the first start's dialog would still count as the latest one when the
        // second start waits.
        ShadowDialog.reset();
        return (FragmentActivity) StartedApp.openHome(app);
    }

    // The drawer menu's entries, with its "Categories" group (the second entry) opened.
    private static List<String> menuWithCategories(FragmentActivity home) throws InterruptedException {
        // openMenu opens the drawer and returns its ListView.
        ListView menu = openMenu(home);
        // Clicks position 1 with its view and id, as a tap would, which opens the group.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));
        // Gives the opened group time to add its category rows before the texts are read.
        idleFor(10);
        return texts(menu);
    }

    @Test
    public void weglotTranslatesTheShopIntoThePickedLanguage() throws Exception {
        FragmentActivity home = openHomeIn("theme5-searchspring", "Deutsch");
        View screen = home.getWindow().getDecorView();
        // The showcase titles and the products of the home's rows.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("Sommer Kollektion", "Neu in", "Beste Verkäufer", "Klassisches Shirt", "Stadt Wochenende")));
        // A row's collection: its name and its products.
        tap(screen, "View all");
        // The collection's products come from a later request, so the test idles and then polls
        // for a translated name.
        idleFor(60);
        await("the row's translated products", () -> texts(screen).contains("Sommer Kleid"));
        // Reads the texts at positions 1 and 6, the collection's title and a product's name.
        assertEquals(Arrays.asList("Start Seite", "Sommer Kleid"), Arrays.asList(texts(screen).get(1), texts(screen).get(6)));

        // The translated entries come in the same order as the English ones in the last test, with
        // the categories between Kategorien and Empfohlen.
        assertEquals(Arrays.asList("Start", "Kategorien", "T-Shirts", "Hemden", "Hosen", "Kleider", "Schuhe", "Accessoires", "Empfohlen", "Suche", "Warenkorb", "Mein Konto"),
                menuWithCategories(home));
        // Taps the Hemden category inside the drawer's list.
        tap(home.findViewById(themeres.Ids.listview), "Hemden");
        idleFor(60);
        // The category's list loads after the tap, so the test waits for its title and two product
        // names.
        await("the translated list of Hemden", () -> texts(screen).containsAll(Arrays.asList("Hemden", "Oxford Hemd", "Leinen Hemd")));

        // The product page: name, option names and values, description.
        tap(screen, "Oxford Hemd");
        Theme5ProductDetailActivity page = ProductPageTest.open(home, Theme5ProductDetailActivity.class);
        idleFor(20);
        // Lays the page out so the option views exist to be read.
        ProductPageTest.layout(page);
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Oxford Hemd", "Größe", "M", "L", "Farbe", "Blau", "Weiß")));
        // The description is loaded into a WebView as data, and the shadow keeps the last data
        // given to it.
        String description = shadowOf(page.getDescriptionWebView()).getLastLoadDataWithBaseURL().data;
        // The sentence is matched as a part of the loaded data, which can hold more than this
        // sentence.
        assertTrue(description, description.contains("Ein button-down Hemd in gewaschenem oxford Stoff."));
    }

    @Test
    public void langShopTranslatesTheShopIntoThePickedLanguage() throws Exception {
        // Checks only the home titles and the menu; no collection or product page is opened for
        // this app.
        FragmentActivity home = openHomeIn("theme5-boost", "Deutsch");
        View screen = home.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("Sommer Kollektion", "Neu in", "Beste Verkäufer", "Stadt Wochenende")));
        assertEquals(Arrays.asList("Start", "Kategorien", "T-Shirts", "Hemden", "Hosen", "Kleider", "Schuhe", "Accessoires", "Empfohlen", "Suche", "Warenkorb", "Mein Konto"),
                menuWithCategories(home));
    }

    @Test
    public void inTheShopsOwnLanguageNothingIsTranslated() throws Exception {
        // The same tall screen as openHomeIn, but with no language pick.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        FragmentActivity home = (FragmentActivity) StartedApp.openHome("theme5-searchspring");
        // The switch that every translation request waits on stays off: nothing is sent.
        assertFalse(WeglotApi.isEnabled());
        View screen = home.getWindow().getDecorView();
        // The home shows the shop's own English texts.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("Summer collection", "New in", "Best sellers", "Classic Tee", "City weekend")));
        tap(screen, "View all");
        idleFor(60);
        // Positions 1 and 6 hold the English title and product, the same places the German run
        // checks.
        assertEquals(Arrays.asList("Home page", "Summer Dress"), Arrays.asList(texts(screen).get(1), texts(screen).get(6)));
        // The English menu, entry for entry, to set against the translated lists above.
        assertEquals(Arrays.asList("Home", "Categories", "T-Shirts", "Shirts", "Trousers", "Dresses", "Shoes", "Accessories", "Featured", "Search", "Basket", "My account"),
                menuWithCategories(home));
    }
}
