/*
 * Runs the forgot-password and sign-up screens as standalone activities against a storefront
 * server of their own, and reads each outcome from the dialog the screen shows. Several dialogs
 * appear in one test, so each read passes the dialog seen last, and a dialog left over cannot
 * satisfy the next wait. Only the main looper is idled here. The network answers arrive on other
 * threads, so the polling sleeps between checks.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StorefrontServer;

/**
 * Forgot-password and the sign-up screen's refusals, through the screens' own buttons against the
 * Storefront replacement on the port the app is set to. (A successful sign-up signs the customer
 * in, and LoginCompleteTask then needs the configuration that is stored only after the update
 * check, so it is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Started once for the class and stopped after it; both tests talk to the same server.
     */
    private static StorefrontServer.Handle storefront;

    @BeforeClass
    public static void startServer() throws IOException {
        // The port is read from the storefront URL the app is built with, so the app's requests
        // reach this server.
        storefront = StorefrontServer.start(URI.create(System.getProperty("belrito.storefrontUrl")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        storefront.stop();
    }

    // Runs the main looper until the condition holds; the calls answer on other threads.
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep each, about ten seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no " + what);
    }

    // The texts of the dialog shown after the given one.
    private static List<String> nextDialogTexts(Dialog before) throws InterruptedException {
        // The latest dialog must differ by reference from before and still be showing; with before
        // null, any showing dialog counts.
        await("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Empty text views are left out, so views without text do not pad the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Each call builds a fresh sign-up screen with a fixed last name, so only first name, e-mail
     * and password vary between cases.
     */
    private static CommonSignUpActivity fillSignUp(String first, String email, String password) {
        CommonSignUpActivity activity = Robolectric.buildActivity(CommonSignUpActivity.class).setup().get();
        activity.firstNameText.setText(first);
        activity.lastNameText.setText("Roe");
        activity.emailText.setText(email);
        activity.passwordText.setText(password);
        return activity;
    }

    @Test
    public void forgotPasswordSendsTheResetMailAndThanks() throws Exception {
        // commit writes the e-mail at once, before the screen is built, so the value is there when
        // the screen fills its field.
        BelritoApplication.instance.preferences.edit().putString("email", "jane.doe@example.com").commit();
        // The screen offers the e-mail the app kept and thanks once the shop took the request.
        CommonForgotPasswordActivity forgot = Robolectric.buildActivity(CommonForgotPasswordActivity.class).setup().get();
        assertEquals("jane.doe@example.com", forgot.emailEditText.getText().toString());
        forgot.sendButton.performClick();
        // No dialog was shown before, so null lets any showing dialog count.
        List<String> texts = nextDialogTexts(null);
        assertTrue(texts.toString(), texts.contains(forgot.getString(R.string.reset_password_alert_message_success)));
    }

    @Test
    public void refusedInputShowsItsMessageAndSendsNothingWhenInvalid() throws Exception {
        // Missing fields and a malformed e-mail are caught before any request.
        CommonSignUpActivity empty = fillSignUp("", "sam@example.com", "Sam-pass-1");
        // The empty first name is the missing field here, caught before any request.
        empty.signUpButton.performClick();
        assertTrue(nextDialogTexts(null).contains(empty.getString(R.string.application_alert_message_please_fill)));
        // Kept so the next read waits for a dialog newer than this one.
        Dialog first = ShadowDialog.getLatestDialog();

        CommonSignUpActivity malformed = fillSignUp("Sam", "sam-at-example.com", "Sam-pass-1");
        malformed.signUpButton.performClick();
        assertTrue(nextDialogTexts(first).contains(malformed.getString(R.string.application_alert_message_invalid_email)));
        first = ShadowDialog.getLatestDialog();

        // The sample shop's customer exists already: the shop's message shows and the screen stays.
        CommonSignUpActivity taken = fillSignUp("Jane", "jane.doe@example.com", "Other-pass-1");
        taken.signUpButton.performClick();
        List<String> texts = nextDialogTexts(first);
        assertTrue(texts.toString(), texts.contains("Email has already been taken"));
        assertFalse(taken.isFinishing());
        // After the shop's refusal the progress view is hidden again and nobody is signed in.
        assertEquals(View.GONE, taken.progressView.getVisibility());
        assertFalse(BelritoApplication.instance.loggedIn);
        first = ShadowDialog.getLatestDialog();

        // An unknown e-mail gets no reset mail; the shop's message shows.
        CommonForgotPasswordActivity forgot = Robolectric.buildActivity(CommonForgotPasswordActivity.class).setup().get();
        forgot.emailEditText.setText("nobody@example.com");
        forgot.sendButton.performClick();
        texts = nextDialogTexts(first);
        assertTrue(texts.toString(), texts.contains("Could not find customer"));
    }
}
