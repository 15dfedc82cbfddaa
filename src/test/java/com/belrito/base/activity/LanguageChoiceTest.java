/*
 * Drives the language and currency chooser under Robolectric. openScreen taps the home's drawer
 * row and builds the chooser from the intent the home started for result. pick opens a row's
 * dialog and clicks the entry with a given name. The home and the chooser's intent are kept in
 * static fields, so each test can hand the chooser's result back to the same home that started it.
 * The language test follows that result through the restart to a new launcher and home, then
 * checks what the data clean-up keeps. The currency test follows the rate request into the prices
 * shown afterwards.
 */
package com.belrito.base.activity;

import static com.belrito.StartedApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.LauncherActivity;
import com.belrito.LauncherStartTest;
import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.account.SignUpLoginTest;
import com.belrito.theme5.activity.ProductPageTest;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.belrito.theme5.fragment.CategoryListTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import analytics.LocalDataStore;
import analytics.ShopUtils;
import io.realm.Realm;
import model.ApplicationMessage;
import model.CartItem2;
import model.FeatureFlags;

/**
 * The language and currency screen, opened from the drawer's language and currency row: its rows
 * offer the shop's languages and the app's currencies that the start-up stored; a picked language
 * is kept and the next start asks the backend for the app in it; a picked currency's rate is asked
 * for and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    /**
     * Runs once for the class, before either test, so both tests use the same servers.
     */
    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    /**
     * Stops what startServers started, once after the last test of the class.
     */
    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    /**
     * The home that started the chooser. It is set by openScreen and read afterwards to hand back
     * the chooser's result and to take the starts it makes.
     */
    private static Activity home;
    /**
     * The intent the chooser was started with. Robolectric's receiveResult finds the pending
     * request by this intent, so it is kept from openScreen.
     */
    private static Intent chooserIntent;

    // Opens the chooser from the home's drawer row, as a tap on it does.
    private static CommonChooseLanguageAndCurrencyActivity openScreen() throws Exception {
        // Overwrites the static home, so the fields always refer to the home of the latest call.
        home = StartedApp.openHome();
        home.findViewById(themeres.Ids.currencyTv).performClick();
        // Reads the for-result start, which carries the request code and the chooser's intent.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // The same start, in the list of all starts that the restart is read from.
        shadowOf(home).getNextStartedActivity();
        // The chooser must be started for result with request code 900, the request that
        // receiveResult later answers.
        assertEquals(900, chooser.requestCode);
        chooserIntent = chooser.intent;
        // setup() runs create, start, resume and visible, so the rows are filled before pick
        // clicks them.
        return Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, chooser.intent).setup().get();
    }

    // Picks the entry of the row's list that has this name.
    static void pick(CommonChooseLanguageAndCurrencyActivity screen, int row, String name) {
        // Clicking the row shows its list as an AlertDialog, and getLatestAlertDialog reads the
        // one just shown.
        screen.findViewById(row).performClick();
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Looks the entry up by its shown name rather than its position, so the order of the
        // stored lists does not matter. indexOf gives -1 when the name is absent.
        int index = Arrays.asList(list.getItems()).indexOf(name);
        // When the name is missing, this fails with the dialog's entries as the message, before
        // clickOnItem could be handed -1.
        assertTrue(Arrays.toString(list.getItems()), index >= 0);
        list.clickOnItem(index);
    }

    /**
     * Follows one language pick from the chooser to the restart. It checks the chooser's result
     * and stored language, the configuration the new launcher stores, the restarted home's drawer
     * row, and what clearUserData keeps and removes.
     */
    @Test
    public void pickedLanguageIsKeptAndTheNextStartAsksForIt() throws Exception {
        // A tall screen, so that the drawer's account row is drawn; the customer signs in there.
        RuntimeEnvironment.setQualifiers("+h891dp");
        CommonChooseLanguageAndCurrencyActivity screen = openScreen();
        // The chooser preselects the app's current language, which is en before any pick.
        assertEquals("en", screen.selectedLanguage);
        // Signs in on the home while the chooser is open, so there is a customer for the clean-up
        // at the end to keep.
        SignUpLoginTest.signIn(home, "jane.doe@example.com", "Theme5-pass");
        // The shop's languages, by name.
        pick(screen, R.id.chooseLanguageLy, "Deutsch");
        // The row shows the picked name right away, before anything is saved.
        assertEquals("Deutsch", screen.languageText.getText().toString());
        screen.findViewById(R.id.chooseLanguageSaveBtn).performClick();

        // Saving finishes the chooser with RESULT_OK and the code de under languageCode.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("de", shadowOf(screen).getResultIntent().getStringExtra("languageCode"));
        assertTrue(screen.isFinishing());
        // FeatureFlags and ShopUtils already read de here, before the home has seen the result.
        assertEquals("de", FeatureFlags.currentLanguage());
        assertEquals("de", ShopUtils.getLanguageCode());

        // Back on the home, the app starts again and gets the configuration in German (kept
        // before the update check).
        SharedPreferences prefs = BelritoApplication.instance.preferences;
        // The configuration stored by the first start. The wait below ends only once the restart
        // stores a different one.
        String before = prefs.getString("initialDataJson", "");
        // Handing the result to the home is what starts the launcher again.
        shadowOf(home).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task: the old home's window goes, as the system removes it.
        home.getWindowManager().removeViewImmediate(home.getWindow().getDecorView());
        // Builds the launcher from the restart intent itself, so any extras it carries reach the
        // new start.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, restart).setup().get();
        // Polls until initialDataJson changes. If the new start stored exactly the same text, this
        // wait would not end.
        await("start-up stop", () -> !before.equals(prefs.getString("initialDataJson", "")));
        String config = prefs.getString("initialDataJson", "");
        // The stored JSON now holds the quoted entry Start and no longer Home, which tells the
        // German response apart from the English one.
        assertTrue(config.contains("\"Start\""));
        assertFalse(config.contains("\"Home\""));

        // The home behind the update check names the language in its drawer row.
        Intent homeIntent = StartedApp.openHomeBehindUpdateCheck(launcher);
        // The home's class is read from the intent, so the test follows whichever home activity
        // the start names. The controller is kept so the home's lifecycle can be ended at the
        // close.
        ActivityController<? extends Activity> restartedHome = Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup();
        Activity restarted = restartedHome.get();
        // Lets the drawer row fill in before its text is read.
        StartedApp.idleFor(100);
        // The row joins the language name, the currency and the Change label in the form language,
        // currency | Change.
        assertEquals("Deutsch, USD | Change", ((TextView) restarted.findViewById(themeres.Ids.currencyTv)).getText().toString());

        // A checkout kept for the signed-in customer's basket; the start-up stored the backend's
        // messages.
        Realm realm = Realm.getDefaultInstance();
        // The checkout is written in a transaction of its own before the clean-up, so the test can
        // show that clearUserData leaves it in place.
        realm.beginTransaction();
        CartItem2 checkout = new CartItem2();
        checkout.id = "checkout-1";
        realm.copyToRealmOrUpdate(checkout);
        realm.commitTransaction();
        // The start-up stored two messages. The same count after the clean-up shows that they are
        // kept.
        assertEquals(2, realm.where(ApplicationMessage.class).findAll().size());

        // The start-up's clean-up of the app's data, with the session and its messages kept (as
        // for a listed app version), runs to its end: the picked language goes too.
        LocalDataStore.clearUserData(Realm.getDefaultInstance(), restarted, true, false);
        // The stored language code reads back as the empty default, so the key is gone or blank.
        assertEquals("", prefs.getString("languageCode", ""));
        // The customer, the checkout and the messages are still there.
        assertEquals("jane.doe@example.com", LocalDataStore.findFirstAppSettings(realm).getEmail());
        // listCartItemIds still lists the one checkout written above.
        assertEquals(Arrays.asList("checkout-1"), LocalDataStore.listCartItemIds());
        assertEquals(2, realm.where(ApplicationMessage.class).findAll().size());
        // The home, whose data is gone, closes.
        restartedHome.pause().stop().destroy();
    }

    /**
     * Follows a currency pick. The chooser stores EUR at once, the home asks for the rate and
     * stores it, and the prices shown afterwards use it.
     */
    @Test
    public void pickedCurrencyIsKeptAndItsRateAskedFor() throws Exception {
        // A tall screen, so that the home's product row is drawn.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        CommonChooseLanguageAndCurrencyActivity screen = openScreen();
        // The currency is USD before the pick.
        assertEquals("USD", FeatureFlags.currentCurrency());
        pick(screen, R.id.chooseCurrencyLy, "EUR");
        // The currency is saved with the same button as the language.
        screen.findViewById(R.id.chooseLanguageSaveBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The currency changes when saving, before the home receives the result.
        assertEquals("EUR", FeatureFlags.currentCurrency());

        // Back on the home, the rate from the shop's currency is asked for and kept.
        shadowOf(home).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        SharedPreferences prefs = BelritoApplication.instance.preferences;
        // Polls until a non-zero rate is stored. 0 is the default returned for a missing key, so
        // it means no rate has come yet.
        await("currency rate", () -> prefs.getFloat("shopneyMCCurrencyRate", 0f) != 0f);
        // The rate is compared within 1e-6 because it is stored as a float.
        assertEquals(0.92f, prefs.getFloat("shopneyMCCurrencyRate", 0f), 1e-6f);

        // The product page and its recommended row show their prices in it, as the home does.
        CategoryListTest.tap(home.getWindow().getDecorView(), "Canvas Tote");
        Theme5ProductDetailActivity page = ProductPageTest.open(home, Theme5ProductDetailActivity.class);
        // Lets the page's loads finish, then lays it out so the views of the recommended row exist
        // to be read.
        StartedApp.idleFor(20);
        ProductPageTest.layout(page);
        List<String> shown = StartedApp.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("€23.00"));
        // The first three texts of the recommended row are its title, the first product's name and
        // that product's price in euros.
        assertEquals(Arrays.asList("You May Also Like", "Wool Beanie", "€16.56"), StartedApp.texts(page.findViewById(R.id.recommendedLy)).subList(0, 3));
        // So does the home grid's variant panel.
        page.finish();
        // The first line of the panel joins the size and its converted price.
        assertEquals("S  €20.24", StartedApp.texts(LauncherStartTest.openVariantPanel((FragmentActivity) home, "Striped Tee").variantGroup).get(0));
    }
}
