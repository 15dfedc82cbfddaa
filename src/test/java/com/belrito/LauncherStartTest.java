package com.belrito;

import static org.junit.Assert.assertEquals;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.ProductMapper;
import analytics.ProductUtils;
import android.content.Intent;
import app.shopify.StartupManager;
import io.swagger.client.model.InitialDataConfigDto;
import model.ApplicationConfig;
import model.Theme;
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

    // Launches the launcher and lets the start-up run (it talks to the servers on other threads and
    // comes back to the main thread) until it shows a dialog.
    private static Dialog startUntilDialog(LauncherActivity launcher) throws InterruptedException {
        Dialog dialog = null;
        for (int i = 0; i < 400 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(25);
        }
        assertTrue("the start-up stopped without a dialog", dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void startRunsUntilTheUpdateCheck() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = startUntilDialog(launcher);
        View shown = dialog.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(shown, texts);
        System.out.println("Shown texts: " + texts);
        save(shown, new File("target/launcher-start.png"), View.MeasureSpec.AT_MOST);
        // The build's update check (365 days from the graph version's month) stays in force.
        String expected = launcher.getString(app.variant.StringRes2.application_alert_message_current_version);
        assertTrue(texts.toString(), texts.contains(expected));
    }

    /**
     * Begins behind the update check: with the initial data that the start-up fetched and kept, the
     * theme and shop are stored as the start-up stores them (with the default app configuration)
     * and its menu set-up runs on to the home screen: its showcase with the shop's products, and
     * its drawer menu.
     */
    @Test
    public void homeOpensBehindTheUpdateCheck() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        startUntilDialog(launcher);
        StartupManager startup = launcher.startupManager;
        InitialDataConfigDto data = startup.createGson().fromJson(startup.prefs.getString("initialDataJson", null), InitialDataConfigDto.class);
        ApplicationConfig config = new ApplicationConfig();
        config.r(data.a().e());
        // The search bar section reads the barcode setting, which the start-up always sets.
        config.z4(data.a().m() != null ? data.a().m() : Boolean.FALSE);
        ProductUtils.saveObject(config, startup.realm);
        Theme theme = ProductUtils.saveObject(ProductMapper.q(data.g(), data.a().e()), startup.realm);
        ProductUtils.saveObject(ProductMapper.f(data.f(), data.a().e()), startup.realm);
        ProductUtils.saveList(ProductMapper.c(data.getCategories()));
        BelritoApplication.instance.z = theme.getName().replace("_", "");
        startup.setupMenu(data, data.g(), config);
        Intent home = null;
        for (int i = 0; i < 400 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(launcher).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertTrue("the home screen did not open", home != null);
        Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        // The home opens its first menu entry after the drawer's delay; the showcase then fetches
        // its products from the Storefront replacement.
        idleFor(100);
        View shown = activity.getWindow().getDecorView();
        save(shown, new File("target/home.png"), View.MeasureSpec.EXACTLY);
        List<String> texts = new ArrayList<>();
        collectTexts(shown, texts);
        System.out.println(activity.getClass().getSimpleName() + " texts: " + texts);
        // The sample's home showcase: a banner's title, a product row's title and its products.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Summer collection", "Best sellers", "Classic Tee", "19.90")));

        // The menu button opens the drawer with the sample's top-level menu entries.
        activity.findViewById(themeres.Ids.menu_button).performClick();
        idleFor(20);
        save(shown, new File("target/home-menu.png"), View.MeasureSpec.EXACTLY);
        List<String> menu = new ArrayList<>();
        collectTexts(activity.findViewById(themeres.Ids.listview), menu);
        System.out.println("Menu texts: " + menu);
        assertEquals(Arrays.asList("Home", "Categories", "Search", "Basket", "My account"), menu);
    }

    // Runs the main looper's tasks, including delayed ones, for steps of 50 ms of its clock while
    // the servers answer on their threads.
    private static void idleFor(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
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

    private static void save(View view, File file, int heightMode) throws IOException {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
