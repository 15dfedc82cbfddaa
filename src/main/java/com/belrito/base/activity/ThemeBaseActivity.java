/*
 * Base of the theme home screens. loadMenuItems builds the menu list from the local Realm store,
 * and completeSetup then opens its first entry unless setup already opened a screen. After that,
 * whatever the launch extras ask for is opened on top. Menu entries open after transitionDelay,
 * either as fragments in R.id.container or as separate activities. screenRequested is the shared
 * flag that keeps these steps from opening two screens.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.GroupShowcaseFragment;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import analytics.DialogHelper;
import analytics.LocalDataStore;
import analytics.ShopUtils;
import analytics.WebLinkNavigator;
import app.callbacks2.OrderNavigationRunnable;
import events.SearchTextEvent;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import model.MenuItem;
import model.SpecialMenuItem;

/**
 * Home screens of a theme: the shop's menu, the title bar history and opening a menu entry in the
 * screen's container (or as its own screen).
 */
public class ThemeBaseActivity extends BelritoBaseActivity {

    // Tab of the tab bar home that is selected; a new home starts on the first one.
    public static int selectedTabIndex;

    /**
     * Used as the search bar when a theme does not set its own.
     */
    public BelritoTextView titleTextView;
    // The text of the title bar's search box; themes without one use the title.
    public TextView searchBar;
    // Titles shown before the current one, last one on top.
    public ArrayList<String> titleHistory = new ArrayList<>();
    // Top-level menu entries (MenuItem) followed by the entries the app adds (SpecialMenuItem).
    public ArrayList<Object> menuItems = new ArrayList<>();
    // Time in ms a menu entry waits before it opens, so the drawer can close first.
    public int transitionDelay = 320;
    // Set once a menu entry or a screen was asked for, so completeSetup does not open another.
    public boolean screenRequested;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so only a search bar the subclass left
        // unset falls back to the title.
        if (searchBar == null) {
            searchBar = titleTextView;
        }
    }

    /**
     * Reads the stored menu into a new menuItems list (the old list stays with whoever holds it)
     * and runs onLoaded, if given, once the list is there.
     */
    public void loadMenuItems(Runnable onLoaded) {
        // With three top-level entries and a signed-in customer, the list has four items, and the
        // log out entry is last.
        ArrayList<MenuItem> topLevel = readTopLevelMenu();
        ArrayList<Object> items = new ArrayList<>(topLevel);
        // A signed-in customer gets a log out entry at the foot of the menu.
        if (BelritoApplication.instance.loggedIn) {
            SpecialMenuItem logout = new SpecialMenuItem();
            logout.type = "LOGOUT_MENU";
            logout.setId("LOGOUT_MENU");
            logout.setTitle(getString(R.string.alert_title_logout));
            // An empty menu leaves the log out entry with its default color instead of reading the
            // first entry.
            if (!items.isEmpty()) {
                logout.setColor(((MenuItem) items.get(0)).getColor());
            }
            items.add(logout);
        }
        menuItems = items;
        // The application keeps only the stored entries, without the log out entry.
        BelritoApplication.instance.menuItems = topLevel;
        // onLoaded runs on the calling thread, after menuItems has been replaced.
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * The menu entries without a parent, by sequence. Chat entries are left out unless the shop
     * has the chat on.
     */
    public ArrayList<MenuItem> readTopLevelMenu() {
        // Results come out in ascending "sequence" order.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<MenuItem> results = realm.where(MenuItem.class)
                .isNull("parentId")
                .sort("sequence", Sort.ASCENDING)
                .findAll();
        // Missing shop settings count as chat off, so every SHOPNEY_MESSAGE entry is dropped.
        boolean chatEnabled = LocalDataStore.findFirstShopSettings(realm) != null
                && LocalDataStore.findFirstShopSettings(realm).isShopneyMessageEnabled();
        ArrayList<MenuItem> items = new ArrayList<>();
        for (MenuItem item : results) {
            if (!chatEnabled && "SHOPNEY_MESSAGE".equals(item.getType())) {
                continue;
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Opens the first menu entry when setting up the screen asked for no screen of its own, then
     * what the home was launched for.
     */
    public void completeSetup() {
        // screenRequested is set by openMenuItem and by replaceFragment. A screen opened during
        // setup therefore keeps the first entry from replacing it.
        if (!screenRequested && menuItems != null && !menuItems.isEmpty()) {
            openMenuItem(menuItems.get(0), null, false, null);
        }
        openLaunchTarget();
    }

    /**
     * A launch from a notification or link carries what to show over the home: a product, a
     * category, an address or the basket of an abandoned cart. It waits as long as a menu entry
     * does, so it lands on top of the first screen.
     */
    public void openLaunchTarget() {
        if (extras != null) {
            // Posted with the same delay as a menu entry, and after it, so it runs after the first
            // screen opens.
            getHandler().postDelayed(this::showLaunchTarget, transitionDelay);
        }
    }

    /**
     * Only one target opens, in this order: product, category, link, abandoned cart. With both a
     * productId and a launchUrl, only the product opens.
     */
    private void showLaunchTarget() {
        // A push names the product by its Shopify id.
        String productId = TextUtils.isEmpty(extras.getString("productId")) ? extras.getString("shopifyProductId") : extras.getString("productId");
        String categoryId = extras.getString("categoryId");
        String launchUrl = extras.getString("launchUrl");
        // A category is used only when it is in the local store. An unknown categoryId falls
        // through to the link or cart checks.
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(this, ShopUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", productId);
            intent.putExtra("productIdList", new String[]{productId});
            startActivity(intent);
        } else if (!TextUtils.isEmpty(categoryId)
                && LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId) != null) {
            // The title bar shows the category and a back button, as for a category opened from
            // a showcase.
            EventBus.getDefault().post(new SearchTextEvent(
                    LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId).getTitle()));
            // The category screen replaces the container's screen and is not put on the back stack
            // (tag "category", transition 0).
            Bundle bundle = new Bundle();
            bundle.putString("from", "CATEGORY");
            bundle.putString("categoryId", categoryId);
            replaceFragment(R.id.container, this, ShopUtils.createFragment("category", true, this, bundle),
                    "category", (short) 0);
        } else if (!TextUtils.isEmpty(launchUrl)) {
            // A shop link opens its product or collection as a link in the app's web pages does;
            // any other its blog or the web screen.
            Uri uri = Uri.parse(launchUrl);
            // "products" is checked before "collections". For a path /collections/x/products/y,
            // product "y" opens.
            if (ShopUtils.hasPathSegment(uri, "products")) {
                WebLinkNavigator.openProduct(this, uri.getLastPathSegment(), launchUrl, new ArrayList<>(), null, false);
            } else if (ShopUtils.hasPathSegment(uri, "collections")) {
                WebLinkNavigator.openCollection(this, uri.getLastPathSegment(), launchUrl, new ArrayList<>(), null, false);
            } else {
                ShopUtils.openBlogLink(uri, this, false);
            }
        } else if (extras.getBoolean("abandonCart", false)) {
            startActivity(new Intent(this, ShopUtils.getActivityClass("basket", false)));
        }
        // Handled once; a recreated screen does not open it again.
        for (String key : new String[]{"productId", "shopifyProductId", "categoryId", "launchUrl", "abandonCart"}) {
            // The keys are removed from both the extras and the intent.
            extras.remove(key);
            getIntent().removeExtra(key);
        }
    }

    /**
     * Opens what a menu entry stands for, after transitionDelay. Screens of the container replace
     * the current one (showBack false) or go on top of it (showBack true); the others start their
     * own activity. arguments, if given, are added to the screen's arguments.
     */
    public void openMenuItem(Object item, Bundle arguments, boolean showBack, Short transition) {
        final MenuItem menuItem = (MenuItem) item;
        // Set at once, although opening waits, so a completeSetup call in between opens nothing
        // else.
        screenRequested = true;
        // Entries the app adds act right away, without the delay.
        if (item instanceof SpecialMenuItem) {
            openSpecialMenuItem((SpecialMenuItem) item);
            return;
        }
        String type = menuItem.getType();
        if ("MY_ORDER".equals(type)) {
            // Login first when nobody is signed in; nested orders keep the menu id as their tag.
            getHandler().postDelayed(new OrderNavigationRunnable(this, showBack, menuItem, this, transition),
                    transitionDelay);
            return;
        }
        // The arguments are captured now and used when the delay ends.
        getHandler().postDelayed(() -> openMenuScreen(menuItem, arguments, showBack, transition),
                transitionDelay);
    }

    /**
     * Same as openMenuItem.
     */
    public void openMenu(Object item, Bundle arguments, boolean showBack, Short transition) {
        openMenuItem(item, arguments, showBack, transition);
    }

    private void openMenuScreen(MenuItem menuItem, Bundle arguments, boolean showBack, Short transition) {
        String type = menuItem.getType();
        // Every screen gets "from" (the entry type), the menu id and the title, plus "referenceId"
        // only when one is set.
        Bundle bundle = new Bundle();
        bundle.putString("from", type);
        bundle.putString("menuId", menuItem.getId());
        bundle.putString("menuName", menuItem.getTitle());
        if (!TextUtils.isEmpty(menuItem.getReferenceId())) {
            bundle.putString("referenceId", menuItem.getReferenceId());
        }
        // Caller arguments are added last, so they override keys of the same name such as "from".
        if (arguments != null) {
            bundle.putAll(arguments);
        }
        // Screens on top of the current one go on the back stack under the menu id.
        String tag = showBack ? menuItem.getId() : null;
        // A fragment is set only for screens of the container. Cases that start an activity leave
        // it null, so the current screen stays.
        Fragment fragment = null;
        switch (type) {
            case "SHOWCASE":
                bundle.putString("showcaseId", menuItem.getReferenceId());
                // A showcase made of a group of showcases shows them as pages.
                model.Showcase showcase = LocalDataStore.findShowcaseById(Realm.getDefaultInstance(), menuItem.getReferenceId());
                // A showcase not found locally, or one without group elements, gets the plain
                // showcase screen.
                if (showcase != null && showcase.getGroupElements() != null && !showcase.getGroupElements().isEmpty()) {
                    fragment = new GroupShowcaseFragment();
                    fragment.setArguments(bundle);
                } else {
                    fragment = ShopUtils.createFragment("showcase", false, this, bundle);
                }
                break;
            case "CATEGORY":
            case "ALL_PRODUCT":
            case "ALL_COLLECTION":
            case "FAVORITES":
            case "RECENTLY_VIEWED":
                // These types share one screen, and the "from" value tells it which list to show.
                fragment = ShopUtils.createFragment("category", true, this, bundle);
                break;
            case "URL":
                bundle.putString("url", menuItem.getUrl());
                bundle.putString("title", menuItem.getTitle());
                fragment = ShopUtils.createFragment("url", false, this, bundle);
                break;
            case "MY_ACCOUNT":
                // A guest gets the login screen with "from" = "profile" and the menu id. The
                // container does not change.
                if (BelritoApplication.instance.loggedIn) {
                    fragment = ShopUtils.createFragment("profile", false, this, bundle);
                } else {
                    Intent login = new Intent(this, ShopUtils.getActivityClass("login", false));
                    login.putExtra("from", "profile");
                    login.putExtra("menuId", menuItem.getId());
                    startActivity(login);
                }
                break;
            case "GROUP":
                CommonGroupMenuFragment groupFragment = new CommonGroupMenuFragment();
                groupFragment.menuId = menuItem.getMenuId();
                groupFragment.setArguments(bundle);
                fragment = groupFragment;
                break;
            case "BASKET":
                startActivity(new Intent(this, ShopUtils.getActivityClass("basket", false)));
                break;
            case "SEARCH":
                ShopUtils.openSearch(this, null, null, null, null, null, type);
                break;
            case "LOYALTY":
                startActivity(new Intent(this, ShopUtils.getActivityClass("loyalty", false)));
                break;
            case "SHOPNEY_MESSAGE":
                ShopUtils.openChatScreen(this);
                break;
            default:
                // Other entries (PAGE, BLOG, NOTIFICATION ...) open the common screen of that
                // name when there is one.
                String name = type.toLowerCase(Locale.ROOT);
                // For example, type "PAGE" looks for a "page" fragment screen. A type without such
                // a screen does nothing.
                if (ShopUtils.findScreenClass(name, false, "fragment", "Fragment") != null) {
                    fragment = ShopUtils.createFragment(name, false, this, bundle);
                }
                break;
        }
        // Container screens go through replaceFragment with the tag chosen above: null when
        // replacing, the menu id when pushed with a back button.
        if (fragment != null) {
            replaceFragment(R.id.container, this, fragment, tag, transition);
        }
    }

    /**
     * Entries the app adds to the menu: log in or sign up by their action, log out after a
     * question.
     */
    public void openSpecialMenuItem(SpecialMenuItem item) {
        // The log out entry is matched by its type; the others by their action. Entries matching
        // neither do nothing.
        if ("LOGOUT_MENU".equals(item.type)) {
            // Confirmed, the session ends, the menu loses its account entries and the home goes
            // back to its first entry.
            new DialogHelper(this).showQuestionAlert(getString(R.string.alert_title_logout),
                    getString(R.string.logout_alert_message), new androidx.constraintlayout.helper.widget.a_2(this, 3),
                    getString(R.string.button_title_ok), getString(R.string.button_title_cancel));
        } else if ("signup".equals(item.action)) {
            startActivity(new Intent(this, ShopUtils.getActivityClass("signUp", false)));
        } else if ("login".equals(item.action)) {
            startActivity(new Intent(this, ShopUtils.getActivityClass("login", false)));
        }
    }

    @Override
    public void replaceFragment(int containerId, android.app.Activity activity, Fragment fragment, String tag, Short transition) {
        // Any screen placed in the container, including one a subclass opens during setup, marks
        // that a screen was requested.
        screenRequested = true;
        super.replaceFragment(containerId, activity, fragment, tag, transition);
    }
}
