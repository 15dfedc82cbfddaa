/*
 * Runs the address book and checkout screens against the storefront replacement after a sign-in
 * from the home screen. Robolectric does not start the activities that taps ask for, so the test
 * reads each started intent and builds the activity itself. The book's controller is shared
 * between openForm, which sends it into the background under the address form, and save, which
 * closes the form and brings the book back. Each edit, add and remove is checked by what the list
 * shows afterwards.
 */
package com.belrito.base.account;

import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static com.belrito.base.account.SignUpLoginTest.await;
import static com.belrito.base.account.SignUpLoginTest.openHome;
import static com.belrito.base.account.SignUpLoginTest.signIn;
import static com.belrito.base.account.SignUpLoginTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import storefront.ShopifyModels;

/**
 * The sample customer's address book from the account screen: listed, an address edited, one
 * added and one removed, each through the screens against the Storefront replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddressBookTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    /**
     * Set by the first test; openForm and save move its lifecycle back and forth, so they must
     * alternate.
     */
    private static ActivityController<CommonChooseAdressActivity> book;

    private static List<String> shown() {
        return texts(book.get().getWindow().getDecorView());
    }

    // The address form opened from the book; the book is under it until the form closes.
    private static CommonShippingFragment openForm(Runnable tap) throws InterruptedException {
        tap.run();
        // The intent the tap started is taken here, because the form activity has to be built from
        // it by hand.
        Intent intent = shadowOf(book.get()).getNextStartedActivity();
        // The book is paused and stopped the way it would be while the form covers it, and save
        // later restarts it from this state.
        book.pause().stop();
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup().get();
        // Ten steps give 500 ms of looper clock for the form to fill in.
        idleFor(10);
        return checkout.shippingFragment;
    }

    private static void save(CommonShippingFragment form) throws InterruptedException {
        form.continueBtn.performClick();
        // The form's activity only finishes after the save has gone through, so the test waits for
        // that instead of checking at once.
        await("the form to close", () -> form.getActivity().isFinishing());
        // restart, start, resume is the order a stopped activity comes back in, and the 20 idle
        // steps (1 s of clock) give the list time to show the server's new state.
        book.restart().start().resume();
        idleFor(20);
    }

    @Test
    public void addressesAreListedEditedAddedAndRemoved() throws Exception {
        Activity home = openHome();
        signIn(home, "jane.doe@example.com", "Theme5-pass");
        tapText(home.getWindow().getDecorView(), "Address book");
        book = Robolectric.buildActivity(CommonChooseAdressActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idleFor(20);
        // The sample customer starts with two addresses on the replacement server.
        assertEquals(2, book.get().adapter.getItemCount());
        assertTrue(shown().toString(), String.join("|", shown()).contains("Oakland"));

        // The second address moves to Berkeley.
        CommonShippingFragment edit = openForm(() -> book.get().addressRecycler.getChildAt(1).findViewById(R.id.addressEditIv).performClick());
        assertEquals("Oakland", edit.cityText.getText().toString());
        assertEquals("Jane", edit.n.getText().toString());
        assertEquals("94607", edit.zipCodeText.getText().toString());
        edit.cityText.setText("Berkeley");
        save(edit);
        String listed = String.join("|", shown());
        assertTrue(listed, listed.contains("Berkeley") && !listed.contains("Oakland"));
        // The edited row must not show the last name twice.
        assertFalse(listed, listed.contains("Jane Doe Doe"));

        // A new address joins the list.
        CommonShippingFragment add = openForm(() -> book.get().addNewLy.performClick());
        add.n.setText("Jane");
        add.h.setText("Doe");
        add.p.setText("1 Ocean Avenue");
        add.cityText.setText("Santa Cruz");
        add.zipCodeText.setText("95060");
        add.stateInput.setText("California");
        save(add);
        // The new address makes three.
        assertEquals(3, book.get().adapter.getItemCount());
        assertTrue(String.join("|", shown()).contains("Santa Cruz"));

        // The first one is removed once the dialog is confirmed.
        book.get().addressRecycler.getChildAt(0).findViewById(R.id.addressDeleteIv).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The count drops back to two only after the server has removed the address.
        await("the list without it", () -> book.get().adapter.getItemCount() == 2);
        listed = String.join("|", shown());
        // The first address's city is gone from the list.
        assertFalse(listed, listed.contains("San Francisco"));
    }

    @Test
    public void theCheckoutOpensWithTheCustomersDefaultAddress() throws Exception {
        Activity home = openHome();
        signIn(home, "jane.doe@example.com", "Theme5-pass");
        // The checkout is opened directly, without going through the basket screens.
        Intent intent = new Intent(home, CommonCheckoutActivity.class).putExtra("from", "basket");
        ActivityController<CommonCheckoutActivity> checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup();
        CommonShippingFragment step = checkout.get().shippingFragment;
        // The default address is read from the shop and shown summed up, ready to go on.
        await("the default address", () -> step.summaryLayout.getVisibility() == View.VISIBLE);
        ShopifyModels.Address address = BelritoApplication.instance.defaultAddress;
        // The step's selected address must equal the default address the application keeps.
        assertEquals(address, step.selectedAddress);
        assertTrue(step.shippingAddressText.getText().toString().contains(address.getCity()));
        // The checkout is taken through to destroy so it does not stay open after the test.
        checkout.pause().stop().destroy();
    }
}
