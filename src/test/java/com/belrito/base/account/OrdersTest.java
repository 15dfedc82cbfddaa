/*
 * Signs the sample customer in, opens the orders list from the account screen and checks the order
 * in which the order numbers appear, then opens one order and checks that its detail shows the
 * number and its items. The servers are started once for the class. Each screen is built from the
 * intent the previous one started. Every step idles the app through idleFor before the screen's
 * texts are read, so the answers from the servers have reached the views.
 */
package com.belrito.base.account;

import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static com.belrito.base.account.SignUpLoginTest.next;
import static com.belrito.base.account.SignUpLoginTest.openHome;
import static com.belrito.base.account.SignUpLoginTest.signIn;
import static com.belrito.base.account.SignUpLoginTest.tapText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrito.StartedApp;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The sample customer's orders from the account screen, and one order's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrdersTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    @Test
    public void ordersListNewestFirstAndAnOrderOpensItsDetail() throws Exception {
        Activity home = openHome();
        signIn(home, "jane.doe@example.com", "Theme5-pass");
        tapText(home.getWindow().getDecorView(), "My orders");
        CommonProfileDetailActivity orders = next(home, CommonProfileDetailActivity.class);
        // The list is filled by a request after the screen is built, so its texts are read only
        // after this wait.
        idleFor(40);
        List<String> shown = texts(orders.getWindow().getDecorView());
        System.out.println("Orders texts: " + shown);
        // Both numbers must be present and "#1002" must come first in the depth-first text order.
        // If "#1002" is missing, indexOf gives -1 and the first half fails. If "#1001" is missing,
        // it gives -1 and no index can be below it.
        assertTrue(shown.toString(), shown.indexOf("#1002") >= 0 && shown.indexOf("#1002") < shown.indexOf("#1001"));

        tapText(orders.getWindow().getDecorView(), "#1001");
        // Tapping the number starts the detail screen, which next() builds from the started
        // intent.
        CommonOrderDetailActivity detail = next(orders, CommonOrderDetailActivity.class);
        idleFor(10);
        shown = texts(detail.getWindow().getDecorView());
        System.out.println("Order texts: " + shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("#1001", "Classic Tee", "Canvas Tote")));
    }
}
