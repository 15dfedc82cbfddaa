/*
 * Starts three replacement servers and swaps in a device key store, then drives the launcher
 * through Robolectric until its update-check dialog shows, and can take the start-up on to the
 * home screen. startServers must run before any start helper, and stopServers after, because the
 * three static handles are only set by startServers. Each waiting helper loops the same way: it
 * idles the main looper, checks for what it waits for, and then sleeps so the server threads can
 * answer and post back. openHome chains startUntilDialog, openHomeBehindUpdateCheck and the
 * building of the home activity. texts, find and save work on any view tree the tests hand them.
 */
package com.belrito;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.shopify.StartupManager;
import io.swagger.client.model.InitialDataConfigDto;
import keystore.AndroidKeyStoreProvider;
import server.BackendServer;
import server.ServicesServer;
import server.StorefrontServer;

/**
 * The tests' way into the running program: the replacement servers (backend, storefront, outside
 * services) on the addresses of the settings and the device's key store, the launcher's start-up run as Android runs it, and the state right behind the app's
 * update check (which stays in force and ends the start-up with its dialog).
 */
public final class StartedApp {

    /**
     * Set only by startServers and read by stopServers, so stopping needs a start first.
     */
    public static BackendServer.Handle backend;
    public static StorefrontServer.Handle storefront;
    public static ServicesServer.Handle services;

    private StartedApp() {
    }

    /**
     * Each port is read from the matching system property's URL; getPort gives -1 when that URL
     * names no port.
     */
    public static void startServers() throws IOException {
        // The device's key store, for the encrypted preferences (one per sandbox's classes).
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        backend = BackendServer.start(URI.create(System.getProperty("belrito.apiBaseUrl")).getPort());
        storefront = StorefrontServer.start(URI.create(System.getProperty("belrito.storefrontUrl")).getPort());
        services = ServicesServer.start(URI.create(System.getProperty("belrito.servicesUrl")).getPort());
    }

    public static void stopServers() {
        backend.stop();
        storefront.stop();
        services.stop();
    }

    /**
     * Launches the launcher and lets the start-up run (it talks to the servers on other threads and
     * comes back to the main thread) until it shows a dialog: the update check's, when all went well.
     */
    public static LauncherActivity startUntilDialog() throws InterruptedException {
        return startUntilDialog(null);
    }

    /** The same start for a launch with an intent of its own (a tapped push notification). */
    public static LauncherActivity startUntilDialog(Intent launch) throws InterruptedException {
        // A null intent gives the default launch, and setup runs the activity through create,
        // start and resume.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Dialog dialog = null;
        // This waits at most 400 rounds of 25 ms of sleep, about ten seconds plus idling, and it
        // ends early once any dialog exists.
        for (int i = 0; i < 400 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog may be one that is no longer showing, so the assert below also
            // checks isShowing.
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(25);
        }
        assertTrue("the start-up stopped without a dialog", dialog != null && dialog.isShowing());
        return launcher;
    }

    /**
     * Begins behind the update check: the start-up's own code for the check's passing branch runs
     * with the initial data that the start-up fetched and kept, on to the home screen. Returns the
     * intent of the home screen.
     */
    public static Intent openHomeBehindUpdateCheck(LauncherActivity launcher) throws InterruptedException {
        return openHomeBehindUpdateCheck(launcher, launcher.startupManager);
    }

    /** The same for another screen that runs a start-up (the preview app's). */
    public static Intent openHomeBehindUpdateCheck(Activity launcher, StartupManager startup) throws InterruptedException {
        // The JSON under "initialDataJson" is what the earlier start-up stored, so this needs a
        // launcher that has already reached its update check.
        InitialDataConfigDto data = startup.createGson().fromJson(startup.prefs.getString("initialDataJson", null), InitialDataConfigDto.class);
        startup.onUpdateCheckPassed(data, data.a(), data.g());
        Intent home = null;
        for (int i = 0; i < 400 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the shadow's queue, so each started
            // activity is returned only once.
            home = shadowOf(launcher).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertTrue("the home screen did not open", home != null);
        return home;
    }

    /** The home screen behind the update check, created and drawn with its showcases. */
    public static Activity openHome() throws Exception {
        Intent home = openHomeBehindUpdateCheck(startUntilDialog());
        // The class named in the intent's component is loaded by name, and asSubclass fails if it
        // is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        // 100 steps advance the looper clock by 5 s, with about 2.5 s of real sleep, so delayed
        // posts and server answers for the showcases land.
        idleFor(100);
        return activity;
    }

    /**
     * The home screen of another of the backend's apps (its shop name), behind the update check:
     * the launcher's start, then the same start for that app up to its update check.
     */
    public static Activity openHome(String app) throws Exception {
        LauncherActivity launcher = startUntilDialog();
        // This keeps the launcher's first dialog so the wait below can tell the new start-up's
        // dialog apart from it.
        Dialog first = ShadowDialog.getLatestDialog();
        // The manager is replaced on the launcher because openHomeBehindUpdateCheck(launcher)
        // reads the start-up and its stored data from launcher.startupManager.
        launcher.startupManager = new StartupManager(launcher, app, null, null, null, null,
                Boolean.FALSE, false, null, launcher);
        launcher.startupManager.loadFavorites();
        // Any dialog other than the first one counts as this app's update check.
        await("update check of " + app, () -> ShadowDialog.getLatestDialog() != first);
        Intent home = openHomeBehindUpdateCheck(launcher);
        Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        idleFor(100);
        return activity;
    }

    /** Runs the main looper's tasks until the condition holds; fails after ten seconds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms of sleep come to about ten seconds, and the looper is always idled
        // once before the first check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no " + what);
    }

    /**
     * Runs the main looper's tasks, including delayed ones, for steps of 50 ms of its clock while the
     * servers answer on their threads.
     */
    public static void idleFor(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Each step moves the looper clock 50 ms forward and runs the delayed tasks that are
            // due; the 25 ms sleep is real time for the server threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** The texts of the shown text views under a view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, buttons included, but empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth first, with a parent before its children and the children in index
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown text view with this text under a view, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a whole, exact match counts, and the first one found depth first is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws a view 1080 px wide (Robolectric's native graphics) into a PNG file. */
    public static void save(View view, File file, int heightMode) throws IOException {
        // The width is always exactly 1080 px; the caller's mode decides whether 1920 is the
        // height (EXACTLY), a cap (AT_MOST), or is ignored so the view takes its full height
        // (UNSPECIFIED).
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, heightMode));
        // Layout must follow measure so that getWidth and getHeight hold the measured size the
        // bitmap is made from.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
