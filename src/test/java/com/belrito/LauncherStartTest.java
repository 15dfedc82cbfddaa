package com.belrito;

import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.save;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.BranchActivity;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.PreviewConfigActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme5.activity.ProductPageTest;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import analytics.LocalDataStore;
import io.realm.Realm;
import io.realm.RealmObject;
import model.ProductDetails;

/**
 * The program's start, as Android runs it: the launcher with the Application class, against both
 * replacement servers on 127.0.0.1 (their addresses are the settings that surefire passes). It
 * prints the texts that show when the start-up stops and saves screenshots in target/.
 * Start command: mvn -B test -Dtest=LauncherStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    // The preview tests set the preview flavor; each test ends with the build's own again.
    private final String flavor = BuildConfig.FLAVOR;

    @After
    public void restoreFlavor() {
        BuildConfig.FLAVOR = flavor;
    }

    @Test
    public void startRunsUntilTheUpdateCheck() throws Exception {
        LauncherActivity launcher = StartedApp.startUntilDialog();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = texts(shown);
        System.out.println("Shown texts: " + texts);
        save(shown, new File("target/launcher-start.png"), View.MeasureSpec.AT_MOST);
        // The build's update check (365 days from the graph version's month) stays in force.
        String expected = launcher.getString(app.variant.StringRes2.application_alert_message_current_version);
        assertTrue(texts.toString(), texts.contains(expected));
    }

    /**
     * Begins behind the update check and runs on to the home screen: its showcase with the shop's
     * products, and its drawer menu.
     */
    @Test
    public void homeOpensBehindTheUpdateCheck() throws Exception {
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        // The home opens its first menu entry after the drawer's delay; the showcase then fetches
        // its products from the Storefront replacement.
        idleFor(100);
        View shown = activity.getWindow().getDecorView();
        save(shown, new File("target/home.png"), View.MeasureSpec.EXACTLY);
        List<String> texts = texts(shown);
        System.out.println(activity.getClass().getSimpleName() + " texts: " + texts);
        // The sample's home showcase: a banner's title, a product row's title and its products.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Summer collection", "Best sellers", "Classic Tee", "$19.90")));

        // The menu button opens the drawer with the sample's top-level menu entries.
        activity.findViewById(themeres.Ids.menu_button).performClick();
        idleFor(20);
        save(shown, new File("target/home-menu.png"), View.MeasureSpec.EXACTLY);
        List<String> menu = texts(activity.findViewById(themeres.Ids.listview));
        System.out.println("Menu texts: " + menu);
        assertEquals(Arrays.asList("Home", "Categories", "Search", "Basket", "My account"), menu);
    }

    /**
     * A later start whose showcase request is refused (here for an expired sign-in) opens the home
     * with the showcases that the earlier start saved.
     */
    @Test
    public void homeOpensWithTheSavedShowcasesWhenTheirRequestFails() throws Exception {
        StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        ShadowDialog.reset();
        LauncherActivity launcher = StartedApp.startUntilDialog();
        BelritoApplication.instance.authToken = "expired";
        Intent home = StartedApp.openHomeBehindUpdateCheck(launcher);
        Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        idleFor(100);
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Summer collection"));
    }

    /**
     * A home showcase section whose collection is not stored (taken out of the store here, after
     * the start-up kept it) loads the collection from the shop and is drawn again with its title.
     */
    @Test
    public void homeSectionLoadsItsMissingCollection() throws Exception {
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        String tShirts = "gid://shopify/Collection/502";
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmObject.deleteFromRealm(LocalDataStore.findCategoryById(realm, tShirts));
        realm.commitTransaction();
        // A tall screen, so that the slider is drawn before its collection comes back.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        idleFor(100);
        assertTrue(LocalDataStore.findCategoryById(Realm.getDefaultInstance(), tShirts) != null);
        CommonShowcaseFragment showcase = (CommonShowcaseFragment) activity.getSupportFragmentManager().findFragmentById(com.belrito.base.R.id.container);
        // The sample home's "Categories" slider: T-Shirts, Shirts, Trousers.
        List<String> texts = texts(showcase.recyclerView);
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("Categories", "T-Shirts", "Shirts", "Trousers")) >= 0);
    }

    /**
     * The home's banner with padding but no flush setting (taken out in the store here, after the
     * start-up kept the showcase) is drawn with its title like the other sections.
     */
    @Test
    public void homeBannerWithoutAFlushSettingIsDrawn() throws Exception {
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (ProductDetails section : LocalDataStore.findShowcaseById(realm, "showcase-home").getShowcaseItemList()) {
            if ("SHOWCASE_BANNER".equals(section.getType())) {
                section.setFlush(null);
            }
        }
        realm.commitTransaction();
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        idleFor(100);
        RecyclerView sections = ((CommonShowcaseFragment) activity.getSupportFragmentManager().findFragmentById(com.belrito.base.R.id.container)).recyclerView;
        // The sample home's "Shoes" banner, its seventh section.
        sections.scrollToPosition(6);
        ProductPageTest.layout(activity);
        assertTrue(texts(sections).toString(), texts(sections.findViewHolderForAdapterPosition(6).itemView).contains("Shoes"));
    }

    // The preview app's start: the launcher opens its home, the scan screen, and closes.
    private static ActivityController<ScanActivity> startPreviewApp() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(ScanActivity.class, home).setup();
    }

    // Its start button opens the camera's scan screen, which answers with the code.
    private static void scan(ScanActivity scan, String code) throws InterruptedException {
        scan.findViewById(R.id.scanStartBtn).performClick();
        Intent capture = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        await("preview sign-in answer", () -> scan.loadingView.getVisibility() == View.GONE);
    }

    // A scanned preview code, opened: the preview's start-up runs until its dialog.
    private static PreviewConfigActivity openPreview(ScanActivity scan) throws InterruptedException {
        scan(scan, "https://preview.example/?shop=theme5&token=preview-theme5-drawer");
        assertEquals("theme5", scan.previewInfoView.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        scan.findViewById(R.id.scanOpenPreviewBtn).performClick();
        PreviewConfigActivity preview = Robolectric.buildActivity(PreviewConfigActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        await("update check", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return preview;
    }

    /**
     * The preview app, started for another app than the one it showed last, removes the saved
     * e-mail and password from the encrypted preferences (whose keys the device's key store holds).
     */
    @Test
    public void previewStartForAnotherAppRemovesTheSavedLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences secured = EncryptedSharedPreferences.create(context, "shopney_secured_data",
                new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        secured.edit().putString("email", "jane.doe@example.com").putString("password", "Theme5-pass").commit();
        BuildConfig.FLAVOR = "preview";
        openPreview(startPreviewApp().get());
        assertFalse(secured.contains("email"));
        assertFalse(secured.contains("password"));
    }

    /**
     * The preview app from its launcher: a scanned preview code is signed in and opened, and
     * behind the update check the previewed app's home opens with its showcase.
     */
    @Test
    public void previewOpensTheScannedAppsHomeBehindTheUpdateCheck() throws Exception {
        BuildConfig.FLAVOR = "preview";
        PreviewConfigActivity preview = openPreview(startPreviewApp().get());
        Intent home = StartedApp.openHomeBehindUpdateCheck(preview, preview.startupManager);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup();
        idleFor(100);
        List<String> texts = texts(controller.get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Summer collection"));
        controller.pause().stop().destroy();
    }

    /** A refused preview code leaves the preview token in force as it was. */
    @Test
    public void refusedPreviewCodeKeepsTheTokenInForce() throws Exception {
        BuildConfig.FLAVOR = "preview";
        ScanActivity scan = startPreviewApp().get();
        scan(scan, "https://preview.example/?shop=theme5&token=preview-theme5-drawer");
        scan(scan, "https://preview.example/?shop=theme5&token=wrong-token");
        assertEquals(View.GONE, scan.previewView.getVisibility());
        assertEquals("preview-theme5-drawer", scan.previewAccessToken);
        assertEquals("preview-theme5-drawer", scan.preferences.getString("previewAccessToken", null));
    }

    /**
     * The owner's profile from the preview app's home: the owner signs in, the profile page shows
     * the owner's e-mail and apps, and the home's buttons then open the owner's pages directly.
     */
    @Test
    public void ownerProfileOpensAfterSigningIn() throws Exception {
        BuildConfig.FLAVOR = "preview";
        ActivityController<ScanActivity> scan = startPreviewApp();
        scan.get().findViewById(R.id.scanProfileBtn).performClick();
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class, shadowOf(scan.get()).getNextStartedActivity()).setup().get();
        login.emailEditText.setText("owner@theme5-outfitters.example");
        login.passwordEditText.setText("Theme5-owner");
        login.loginButton.performClick();
        await("owner's sign-in", login::isFinishing);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonPreviewWebViewActivity.class.getName(), page.getComponent().getClassName());
        CommonPreviewWebViewActivity web = Robolectric.buildActivity(CommonPreviewWebViewActivity.class, page).setup().get();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/mobile/your_profile?token="));
        String profile = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(profile, profile.contains("owner@theme5-outfitters.example") && profile.contains("Theme Five Tabs"));
        HttpURLConnection refused = (HttpURLConnection) new URL(url.replaceAll("token=.*", "token=wrong-token")).openConnection();
        assertEquals(401, refused.getResponseCode());

        // Back on the home, its buttons open the owner's pages with the sign-in.
        scan.pause().resume();
        scan.get().findViewById(R.id.scanPushBtn).performClick();
        Intent push = shadowOf(scan.get()).getNextStartedActivity();
        assertEquals(CommonPreviewWebViewActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(url.replace("your_profile", "push_notification"), push.getStringExtra("url"));
    }

    /**
     * A shop link opens the app: the link activity hands it to the start-up, and behind the update
     * check the home opens the product it names (loaded from the shop by its handle).
     */
    @Test
    public void shopLinkOpensItsProductFromTheHome() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://theme5-outfitters.example/products/wool-beanie"));
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(BranchActivity.class.getName(), taker.activityInfo.name);
        BranchActivity branch = Robolectric.buildActivity(BranchActivity.class, link).setup().get();
        idleFor(2);
        assertTrue(branch.isFinishing());
        Intent launch = shadowOf(branch).getNextStartedActivity();
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog(launch));
        Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idleFor(1);
        }
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(Theme5ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1012", product.getStringExtra("productId"));
    }

    /** The quick add of a product in the home's featured grid (the sample's ninth section). */
    public static ChooseVariantActivity openVariantPanel(FragmentActivity home, String product) throws InterruptedException {
        RecyclerView sections = ((CommonShowcaseFragment) home.getSupportFragmentManager().findFragmentById(com.belrito.base.R.id.container)).recyclerView;
        sections.scrollToPosition(8);
        ProductPageTest.layout(home);
        View cell = StartedApp.find(sections.findViewHolderForAdapterPosition(8).itemView, product);
        while (cell.findViewById(themeres.Ids.quickAddToCartTv) == null) {
            cell = (View) cell.getParent();
        }
        cell.findViewById(themeres.Ids.quickAddToCartTv).performClick();
        await("variant panel", () -> shadowOf(home).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ChooseVariantActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The home's featured two-column grid offers quick add: for a product with several variants it
     * opens the panel, which shows each variant's price paid, and whose pick and quantity go into the basket.
     */
    @Test
    public void featuredGridsQuickAddOpensTheVariantPanel() throws Exception {
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        idleFor(100);
        ChooseVariantActivity panel = openVariantPanel(activity, "Wool Beanie");
        assertEquals(Collections.singletonList("Grey  $18.00"), texts(panel.variantGroup));
        panel.variantGroup.getChildAt(0).performClick();
        panel.findViewById(R.id.chooseVariantPlusBtn).performClick();
        panel.findViewById(R.id.chooseVariantAddBtn).performClick();
        assertEquals(Collections.singletonMap((String) panel.variantGroup.getChildAt(0).getTag(), 2), BelritoApplication.instance.getBasketItems());
    }

    /**
     * The home's video section (the sample's twelfth) loads its video when its play button is
     * tapped, and lets that player go when bound again.
     */
    @Test
    public void homeVideoSectionPlaysOnItsTap() throws Exception {
        Intent home = StartedApp.openHomeBehindUpdateCheck(StartedApp.startUntilDialog());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        idleFor(100);
        RecyclerView sections = ((CommonShowcaseFragment) activity.getSupportFragmentManager().findFragmentById(com.belrito.base.R.id.container)).recyclerView;
        sections.scrollToPosition(11);
        save(activity.getWindow().getDecorView(), new File("target/home-video.png"), View.MeasureSpec.EXACTLY);
        View video = sections.findViewHolderForAdapterPosition(11).itemView;
        Player player = ((PlayerView) video.findViewById(com.belrito.R.id.showcase_video_player)).getPlayer();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        video.findViewById(com.belrito.R.id.play_button).performClick();
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());

        // Bound again, the section lets go of that player for a new one.
        ((RecyclerView.Adapter) sections.getAdapter()).bindViewHolder(sections.findViewHolderForAdapterPosition(11), 11);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
