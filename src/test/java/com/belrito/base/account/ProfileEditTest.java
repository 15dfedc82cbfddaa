/*
 * Drives the profile form inside the profile page through its real save button. Each outcome is
 * checked both on the form's fields and in the customer record that LocalDataStore reads from the
 * default Realm. Signing in gives the form its customer. The empty-name attempt comes before the
 * valid save, so the unchanged stored name shows that nothing was sent.
 */
package com.belrito.base.account;

import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static com.belrito.base.account.SignUpLoginTest.await;
import static com.belrito.base.account.SignUpLoginTest.next;
import static com.belrito.base.account.SignUpLoginTest.openHome;
import static com.belrito.base.account.SignUpLoginTest.signIn;
import static com.belrito.base.account.SignUpLoginTest.tapMenu;
import static com.belrito.base.account.SignUpLoginTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import io.realm.Realm;

/**
 * The profile form from the account screen: filled from the shop (the number under its own dial
 * code), an empty name refused, a new name saved at the shop, the number kept, and the name shown
 * on the account screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileEditTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    @Test
    public void theProfileFormSavesANewNameAndRefusesAnEmptyOne() throws Exception {
        Activity home = openHome();
        signIn(home, "jane.doe@example.com", "Theme5-pass");
        tapText(home.getWindow().getDecorView(), "My profile");
        CommonProfileDetailActivity page = next(home, CommonProfileDetailActivity.class);
        // The form is found by the tag the page adds it under; any other tag gives null, and the
        // first field read then fails.
        CommonEditProfileFragment form = (CommonEditProfileFragment) page.getSupportFragmentManager().findFragmentByTag("TYPE_PROFILE");
        // The fields are filled only after a request returns, so the test polls instead of reading
        // them at once.
        await("the customer in the form", () -> "Jane".equals(form.firstNameEdit.getText().toString()));
        assertEquals("Doe", form.lastNameEdit.getText().toString());
        // The saved number shows under its own dial code.
        assertEquals("+1", form.countryCodeText.getText().toString());
        // The stored number is split for the form into its dial code and the remaining ten digits;
        // saving joins them again into one stored value.
        assertEquals("5555550101", form.phoneEdit.getText().toString());

        // An empty last name is marked and nothing is sent.
        form.lastNameEdit.setText("");
        page.findViewById(R.id.editProfileSaveBtn).performClick();
        idleFor(20);
        // The refusal is checked by the label's text color changing, not by a message.
        assertEquals(0xFFFF0000, form.lastNameLabel.getCurrentTextColor());
        // The stored session name is still the first and last name from sign-in, which shows the
        // empty name never reached the shop.
        assertEquals("Jane Doe", analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getSessionName());

        form.lastNameEdit.setText("Smith");
        page.findViewById(R.id.editProfileSaveBtn).performClick();
        // The new name reaches storage only after the shop answers, so this polls; the stored
        // session name joins the first and last names with one space.
        await("the new name stored", () -> "Jane Smith".equals(analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).getSessionName()));
        // Saving the name keeps the number.
        assertEquals("+15555550101", analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance()).sessionPhone);
        // Choosing the account entry again redraws the account screen in the home, which must now
        // show the saved name.
        tapMenu(home, "My account");
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Jane Smith"));
    }
}
