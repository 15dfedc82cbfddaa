package com.belrito;

import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.save;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import analytics.LocalDataStore;
import io.realm.Realm;
import io.realm.RealmObject;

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
        try {
            StartedApp.startUntilDialog();
        } finally {
            BuildConfig.FLAVOR = null;
        }
        assertFalse(secured.contains("email"));
        assertFalse(secured.contains("password"));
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

    /** The home's video section (the sample's twelfth) loads its video when its play button is tapped. */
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
    }
}
