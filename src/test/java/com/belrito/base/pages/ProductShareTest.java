/*
 * Opens the home behind the start-up's update dialog, taps the Classic Tee in the showcase, and
 * presses the product page's share button. The test captures the chooser intent, unwraps the send
 * intent inside it, and checks that it is plain text with the title and the product address on
 * separate lines.
 */
package com.belrito.base.pages;

import static com.belrito.StartedApp.find;
import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.StartedApp;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The product page's share button: the share sheet with the product's title and address.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductShareTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    @Test
    public void shareSendsTitleAndAddress() throws Exception {
        // The home activity class is read from the recorded intent, so the test follows whichever
        // home screen the start-up chose.
        Intent homeIntent = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        Activity home = Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup().get();
        // The long idle lets the home's showcase load before its texts are searched.
        idleFor(100);
        // The Classic Tee of the home's showcase opens its page.
        View view = home.getWindow().getDecorView();
        // Measures and lays out at a phone size, so find can reach the showcase's rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        View tee = find(view, "Classic Tee");
        // Climbs from the title text to the nearest ancestor with a click listener, the product
        // cell that opens the page.
        while (!tee.hasOnClickListeners()) {
            tee = (View) tee.getParent();
        }
        tee.performClick();
        Theme5ProductDetailActivity page = Robolectric.buildActivity(Theme5ProductDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idleFor(20);
        page.findViewById(com.belrito.R.id.share).performClick();
        // The one-element array lets the polling lambda keep the intent it found, since a lambda
        // can capture only effectively final locals.
        Intent[] chooser = new Intent[1];
        await("the share sheet", () -> (chooser[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The product's image cannot be fetched here, so the title and address go alone.
        assertEquals("text/plain", share.getType());
        assertEquals("Classic Tee\nhttps://theme5-outfitters.example/products/classic-tee", share.getStringExtra(Intent.EXTRA_TEXT));
    }

}
