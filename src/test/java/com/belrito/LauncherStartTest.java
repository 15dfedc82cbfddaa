package com.belrito;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.StorefrontServer;

/**
 * The program's start, as Android runs it: the launcher with the Application class, against both
 * replacement servers on 127.0.0.1 (their addresses are the settings that surefire passes). It
 * prints the texts that show when the start-up stops and saves a screenshot in target/.
 * Start command: mvn -B test -Dtest=LauncherStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    private static BackendServer.Handle backend;
    private static StorefrontServer.Handle storefront;

    @BeforeClass
    public static void startServers() throws IOException {
        backend = BackendServer.start(URI.create(System.getProperty("belrito.apiBaseUrl")).getPort());
        storefront = StorefrontServer.start(URI.create(System.getProperty("belrito.storefrontUrl")).getPort());
    }

    @AfterClass
    public static void stopServers() {
        backend.stop();
        storefront.stop();
    }

    @Test
    public void startRunsUntilTheUpdateCheck() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The start-up talks to the servers on other threads and comes back to the main thread.
        Dialog dialog = null;
        for (int i = 0; i < 400 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(25);
        }
        assertTrue("the start-up stopped without a dialog", dialog != null && dialog.isShowing());
        View shown = dialog.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(shown, texts);
        System.out.println("Shown texts: " + texts);
        save(shown, new File("target/launcher-start.png"));
        // The build's update check (365 days from the graph version's month) stays in force.
        String expected = launcher.getString(app.variant.StringRes2.application_alert_message_current_version);
        assertTrue(texts.toString(), texts.contains(expected));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(View view, File file) throws IOException {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
