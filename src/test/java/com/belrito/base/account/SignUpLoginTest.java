/*
 * Holds the sign-up and sign-in tests and the screen-driving helpers that the other account tests
 * import statically. Each helper acts on real views and then idles the app, so the reactions of
 * the screens and servers can be seen. openHome builds the home behind the update check, and
 * tapMenu and tapText click what a user would. next turns the last started intent into a built
 * activity, and await polls a condition. The servers are started once and shared by all tests of
 * the class.
 */
package com.belrito.base.account;

import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonSignUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import model.Customer;

/**
 * A new customer signs up from the account menu entry, then signs in again; the account screen
 * shows who is signed in. Begins behind the update check, against both replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SignUpLoginTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    /**
     * The start-up is run until its dialog, then the intent for the home behind the update check
     * is taken from it.
     */
    static Activity openHome() throws Exception {
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        // The target class is loaded by name and asSubclass throws a ClassCastException if it is
        // not an Activity; setup() takes the activity through create, start and resume before the
        // idle lets its first requests answer.
        Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        idleFor(40);
        return activity;
    }

    // Taps the drawer's menu entry with this title.
    static void tapMenu(Activity home, String title) throws InterruptedException {
        // Only the rows the list has attached as children are searched, so an entry that is not
        // laid out is reported as missing.
        ListView list = home.findViewById(themeres.Ids.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(title)) {
                // The adapter position is asked of the list because a child index equals the
                // position only while the list is scrolled to its top.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idleFor(10);
                return;
            }
        }
        // Reached only when no row matched; the message lists the texts the list does show, to
        // help find a renamed entry.
        fail("no menu entry " + title + " in " + texts(list));
    }

    /**
     * Polls up to 300 times, idling the app before each check, and fails with the given
     * description if the condition never holds; even a condition already true costs one idle
     * first.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idleFor(1);
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("no " + what);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric hands out each started intent once, so two calls in a row see two different
        // starts; with none started the intent is null and the next line throws instead of failing
        // the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started screen must be of the requested class, else the test fails here and shows
        // both names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Taps the view that shows this text (a button before a title of the same text), or the
    // nearest parent that takes the tap.
    static void tapText(View root, String text) throws InterruptedException {
        // Collects every shown text view whose text equals the string, in depth-first order.
        List<View> found = new ArrayList<>();
        find(root, text, found);
        if (found.isEmpty()) {
            fail("no " + text + " in " + texts(root));
        }
        View view = found.get(0);
        // The last match that has its own click listener wins; if none has one, the first match is
        // kept and its parents are searched instead.
        for (View each : found) {
            if (each.hasOnClickListeners()) {
                view = each;
            }
        }
        // Climbs to the nearest ancestor with a click listener; the climb stops at the root view,
        // which is clicked even without one.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idleFor(10);
    }

    static void find(View view, String text, List<View> found) {
        // contentEquals compares the characters of the shown text, so styled text still matches;
        // isShown also skips views whose parents are hidden.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    // Signs in from the account menu entry; the home then shows the account screen.
    public static void signIn(Activity home, String email, String password) throws InterruptedException {
        tapMenu(home, "My account");
        CommonLoginActivity login = next(home, CommonLoginActivity.class);
        login.emailEditText.setText(email);
        login.passwordEditText.setText(password);
        login.loginButton.performClick();
        // The login screen finishing is the sign that the sign-in went through; a refused sign-in
        // leaves it open and await fails.
        await("sign-in", login::isFinishing);
        idleFor(10);
    }

    // Fills and sends the sign-up form that the login screen's sign-up button opens; returns once
    // the form has closed.
    static CommonSignUpActivity signUp(CommonLoginActivity login, String first, String last, String email, String password)
            throws InterruptedException {
        // The sign-up screen is built from the intent the login screen's button started, not from
        // one made here.
        login.signUpButton.performClick();
        CommonSignUpActivity signUp = next(login, CommonSignUpActivity.class);
        signUp.firstNameText.setText(first);
        signUp.lastNameText.setText(last);
        signUp.emailText.setText(email);
        signUp.passwordText.setText(password);
        signUp.signUpButton.performClick();
        // The form finishing is the sign that the account was made; the result code is left for
        // the caller to check.
        await("sign-up", signUp::isFinishing);
        return signUp;
    }

    @Test
    public void signUpThenLoginShowsTheCustomerOnTheAccountScreen() throws Exception {
        Activity home = openHome();
        // Signed out, "My account" asks for a sign-in; its sign-up button opens the sign-up form.
        tapMenu(home, "My account");
        CommonLoginActivity login = next(home, CommonLoginActivity.class);
        CommonSignUpActivity signUp = signUp(login, "Sam", "Roe", "sam.roe@example.com", "Sam-pass-1");
        // The account is made, the new customer signed in and the form closed; the login screen too.
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // Separately built activities pass no results to each other, so the sign-up's result is
        // handed to the login screen by hand; the login screen then finishes as well.
        shadowOf(login).receiveResult(signUp.getIntent(), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertTrue(BelritoApplication.instance.loggedIn);
        // The customer record in the default Realm is the app's local copy of who is signed in.
        Customer stored = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        assertEquals("sam.roe@example.com", stored.getEmail());

        // Now "My account" opens the account screen with the customer's name and e-mail.
        tapMenu(home, "My account");
        idleFor(10);
        List<String> shown = texts(home.getWindow().getDecorView());
        System.out.println("Account texts: " + shown);
        assertTrue(shown.toString(), shown.contains("Sam Roe") && shown.contains("sam.roe@example.com"));

        // Logged out (confirmed in the dialog) the customer is gone; signed in again from the
        // menu entry, the home shows the account screen.
        tapText(home.getWindow().getDecorView(), "Log out");
        // The confirmation is found in the latest dialog's own window, not in the home's view
        // tree.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "LOG OUT");
        await("sign-out", () -> !BelritoApplication.instance.loggedIn);
        // After logout the local record is gone, so the lookup gives null.
        assertNull(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()));
        signIn(home, "sam.roe@example.com", "Sam-pass-1");
        shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Sam Roe") && shown.contains("sam.roe@example.com"));
    }

    @Test
    public void offlineSignInTriesAgainWithTheCredentialsFirstEntered() throws Exception {
        Activity home = openHome();
        tapMenu(home, "My account");
        CommonLoginActivity login = next(home, CommonLoginActivity.class);
        login.emailEditText.setText("jane.doe@example.com");
        login.passwordEditText.setText("Theme5-pass");
        // Without a network the sign-in stops at the no-internet alert; nobody is signed in.
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the click stops at the no-internet alert instead of sending a
        // request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.loginButton.performClick();
        // The login button stays enabled, which shows no request was started.
        assertTrue(login.loginButton.isEnabled());
        assertFalse(BelritoApplication.instance.loggedIn);

        // Back online, its "try again" signs in with what was entered then, not what the fields
        // hold now.
        login.passwordEditText.setText("Theme5-wrong");
        // The password was changed before the network returns, so a sign-in that used the fields
        // would be refused; a success proves the retry kept the first entries.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // tapText compares exact text, so the resource title is uppercased to match the button as
        // the dialog shows it.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                login.getString(R.string.application_alert_button_title_try_again).toUpperCase());
        await("sign-in", login::isFinishing);
        assertTrue(BelritoApplication.instance.loggedIn);
        assertEquals("jane.doe@example.com", analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getEmail());
    }

    @Test
    public void rewardsShowTheLoyaltyPageForTheSignedInCustomer() throws Exception {
        Activity home = openHome();
        signIn(home, "jane.doe@example.com", "Theme5-pass");
        // The account screen's "Rewards" loads the LoyaltyLion page with the shop's site token and
        // the customer signed in to it.
        tapText(home.getWindow().getDecorView(), "Rewards");
        CommonLoyaltyActivity rewards = next(home, CommonLoyaltyActivity.class);
        WebView page = rewards.findViewById(R.id.loyaltyWebView);
        // The page is loaded from a string through loadDataWithBaseURL, which the shadow records;
        // once it is set, the HTML has been built.
        await("loyalty page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // Only markers are checked: the heading, the site token, the customer's e-mail and the
        // start of the auth block, not the auth values.
        assertTrue(html, html.contains("<h1>Rewards</h1>") && html.contains("token:\"ll-site-theme5demo\"")
                && html.contains("email:\"jane.doe@example.com\"") && html.contains("auth:{date:"));
    }

    @Test
    public void deletingTheAccountRemovesTheCustomerFromTheShopAndSignsOut() throws Exception {
        Activity home = openHome();
        // A new customer (the sample's stay for the other tests of this class).
        tapMenu(home, "My account");
        // signUp receives the login screen that the menu entry just started.
        signUp(next(home, CommonLoginActivity.class), "Lee", "Park", "lee.park@example.com", "Lee-pass-1");
        tapMenu(home, "My account");
        tapText(home.getWindow().getDecorView(), "Delete my account");
        // The OK title is uppercased to match the dialog's button text exactly.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.button_title_ok).toUpperCase());
        await("sign-out", () -> !BelritoApplication.instance.loggedIn);
        assertNull(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()));
        // The shop no longer knows the customer: signing in again is refused.
        tapMenu(home, "My account");
        CommonLoginActivity login = next(home, CommonLoginActivity.class);
        login.emailEditText.setText("lee.park@example.com");
        login.passwordEditText.setText("Lee-pass-1");
        login.loginButton.performClick();
        // The sign-in is given a fixed wait rather than a condition, since a refusal changes
        // nothing that could be polled.
        idleFor(20);
        assertFalse(BelritoApplication.instance.loggedIn);
    }
}
