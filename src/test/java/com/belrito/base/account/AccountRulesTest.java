/*
 * Checks that the login screen turns a sign-in down and stays usable. The screen is built
 * directly, without the start-up. First an empty email is refused with the fill-in message. Then a
 * wrong password brings back the shop's message in a second dialog, which is told apart from the
 * first. After that the test checks that nothing signed in: the screen is still open, the button
 * is enabled, loading is hidden, the flag is unset and no app settings are stored in Realm.
 */
package com.belrito.base.account;

import static com.belrito.base.account.SignUpLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.activity.CommonLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import io.realm.Realm;

/**
 * The login screen's refusals: empty fields are caught before any request, a wrong password shows
 * the shop's message, and neither signs anyone in; the screen stays usable.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    /**
     * Waits for a showing dialog other than before (with null, any showing dialog counts) and
     * returns the texts of its window.
     */
    private static List<String> dialogAfter(Dialog before) throws InterruptedException {
        await("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordSignNobodyIn() throws Exception {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        // Only the email field is emptied here, and that alone brings the fill-in message.
        login.emailEditText.setText("");
        login.loginButton.performClick();
        assertTrue(dialogAfter(null).contains(login.getString(R.string.application_alert_message_please_fill)));
        assertTrue(login.loginButton.isEnabled());
        // The refusal dialog is kept so the next wait needs a newer dialog.
        Dialog first = ShadowDialog.getLatestDialog();

        login.emailEditText.setText("jane.doe@example.com");
        login.passwordEditText.setText("Theme5-wrong");
        login.loginButton.performClick();
        List<String> texts = dialogAfter(first);
        // The shown texts are the failure message, so a different server answer is visible when
        // this fails.
        assertTrue(texts.toString(), texts.contains("Unidentified customer"));
        assertFalse(login.isFinishing());
        assertTrue(login.loginButton.isEnabled());
        assertEquals(View.GONE, login.loadingView.getVisibility());
        assertFalse(BelritoApplication.instance.loggedIn);
        // No app settings record in the default Realm is a second sign that nobody is signed in.
        assertNull(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()));
    }
}
