/*
 * Runs the main shop screen: a side drawer holding the menu list, a toolbar that shows either the
 * company icon or a title text, swapped back and menu buttons, and an optional strip of fast
 * actions and language/currency settings. onCreate binds the views, calls loadMenuItems and then
 * reads menuItems to build that strip, opens a screen named by the "from" extra, and loads the
 * logo. Taps on menu rows reach handleMenuItem, which opens the item through openMenuItem, marks
 * it selected in the adapter and decides whether the title or the icon shows. Title changes push
 * the old text onto titleHistory, and onBackPressed pops it as fragments leave the back stack.
 * EventBus handlers let other screens open or close the drawer, reload the menu, click the cart or
 * change the title, and the language/currency chooser started with request code 900 reports back
 * through onActivityResult.
 */
package com.belrito.theme5.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.exoplayer2.ui.s_2;
import com.google.android.exoplayer2.ui.t_2;
import com.google.android.exoplayer2.ui.v_2;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;

import model.LanguageItem;
import model.MenuItem;
import model.FastActionHolder;
import model.FontSize;
import model.FeatureFlags;
import model.SpecialMenuItem;

import events.MenuOpenRequestEvent;
import events.MenuItemSelectedEvent;
import events.ListRefreshEvent;
import events.ItemEvent;
import events.SearchTextEvent;
import events.TitleChangedEvent;
import events.MenuReloadEvent;

import uievents.OpenDrawerEvent;
import uievents.CloseDrawerEvent;
import uievents.CartClickEvent;
import uievents.ErrorEvent;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.shopify.StartupManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import analytics.BooleanResultListener;
import analytics.ProductUtils;
import analytics.DialogHelper;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import analytics.ParamBundle;
import analytics.ShopUtils;

import themeres.Ids;
import themeres.Layouts;
import themeres.Strings;

import imaging.ImageOptions;

import app.theme5.listeners.MainActivityItemClickListener;

import adapters.MenuAdapter;

import imaging.ImageLoader;
import imaging.ImageRequest;

import app.variant.IdRes;
import app.variant.DrawableRes;

import app.callbacks2.ViewClickListener;
import app.callbacks2.IndexedActionClickListener;
import app.callbacks2.ButtonClickListener;

import imaging.CacheStrategy;

import app.tasks.DismissDialogRunnable;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends ThemeBaseActivity, from which it uses titleTextView, titleHistory, menuItems, extras,
 * transitionDelay, loadMenuItems, openMenuItem, replaceFragment and completeSetup; the view fields
 * below are bound in onCreate, so the event handlers that touch them expect onCreate to have run.
 */
@ActivityFunction
public class Theme5MainActivity extends ThemeBaseActivity {

    /**
     * Drawer menu list; besides user taps, the "order" extra and ListRefreshEvent fire a click on
     * row 0 through performItemClick.
     */
    public ListView listView;
    /**
     * Menu and back buttons are toggled in opposite directions: SearchTextEvent and a pop that
     * leaves more than one entry show back, a pop to one entry shows menu.
     */
    public FrameLayout menuButton;
    public DrawerLayout drawerLayout;
    public ImageView companyImage;
    public FrameLayout backButton;
    /**
     * Set from SearchTextEvent.keepTitle; when true, a pop to the root screen keeps the title text
     * visible instead of swapping back to companyIcon.
     */
    public boolean customTitle;
    public LinearLayout fastActionLayout;
    public FrameLayout chatButton, cartButton;
    /**
     * Zero delay used by the ListRefreshEvent handler while it fires its synthetic row click.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Its items, selectedKey, selectedSubKey and expandedGroups are changed here, each change
     * followed by notifyDataSetChanged so the list redraws.
     */
    public MenuAdapter adapter;
    /**
     * Alternates with titleTextView: each handler that shows one of them hides the other, while
     * companyImage carries the loaded logo.
     */
    public ImageView companyIcon;

    /**
     * Only request code 900, the code used by the currency text click, with RESULT_OK is handled.
     * A new language or store restarts the app; otherwise the drawer closes and a currency change
     * either restarts the app or, for the custom currency mode, refreshes the rate behind a
     * progress dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled chooser, falls through with no effect.
        if (requestCode == 900 &&
                resultCode == Activity.RESULT_OK) {
            if (data != null &&
                    (!TextUtils.isEmpty(data.getStringExtra("languageCode")) ||
                            !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                // A store switch also drops notification subscriptions and clears stored user data
                // before the restart, so the new store does not start with the old store's user
                // state.
                if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                    ShopUtils.unsubscribeNotifications();
                    analytics.LocalDataStore.clearUserData(Realm.getDefaultInstance(), this.getActivityContext(), false,false);
                }
                ShopUtils.restartApp(this);
            } else {
                closeMenuDrawer();
                // Standard multi-currency is checked first; when it is enabled with a currencyCode
                // extra, the custom branch is never reached even if its flag is also set.
                if (ShopUtils.isMultiCurrencyEnabled() && data != null && data.getSerializableExtra("currencyCode") != null) {
                    BelritoApplication.instance.setSelectedCurrency(null);
                    ShopUtils.resetCurrencyData();
                    ShopUtils.restartApp(this);
                } else if (FeatureFlags.isCustomMultiCurrencyEnabled() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
                    final AlertDialog dialog = ShopUtils.createProgressDialog(this);
                    dialog.show();
                    // The dialog stays on screen until DialogListener receives the fetch result.
                    StartupManager.fetchCurrencyRate(new DialogListener(this, dialog));
                }
            }
        }
    }

    /**
     * Waits for the custom currency update started from onActivityResult, then hands its loading
     * dialog to a DismissDialogRunnable.
     */
    public static final class DialogListener implements BooleanResultListener {
        public final Theme5MainActivity owner;
        public final AlertDialog dialog;

        public DialogListener(Theme5MainActivity owner, AlertDialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }

        @Override
        public void onResult2(boolean success) {
            // runOnUiThread puts the dialog handling on the main thread whichever thread calls
            // onResult2.
            owner.runOnUiThread(new DismissDialogRunnable(this, dialog, 2));
        }
    }

    /**
     * An open drawer is closed first and nothing else happens. Otherwise the fragment back stack
     * count decides: above one pops and keeps the back button, exactly one pops to the root and
     * restores the menu button, zero asks whether to exit. For example, with two entries and
     * titleHistory ["Home", "Shirts"], back pops one fragment, shows "Shirts" and leaves ["Home"].
     */
    @Override
    public void onBackPressed() {
        // Looks the drawer up by id again instead of using the drawerLayout field; both refer to
        // Ids.drawer_layout.
        DrawerLayout menu = (DrawerLayout) this.findViewById(Ids.drawer_layout);
        if (menu.isDrawerOpen(Gravity.START)) {
            menu.closeDrawer(Gravity.START);
        } else {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount > 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                // The size check avoids reading index -1 when no title was pushed before this
                // fragment was added.
                if (titleHistory.size() > 0) {
                    titleTextView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else if (backStackEntryCount == 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // Without a kept custom title the root screen shows the company icon, though the
                // title text is still restored below for later use.
                if (!customTitle) {
                    titleTextView.setVisibility(View.GONE);
                    companyIcon.setVisibility(View.VISIBLE);
                }
                if (titleHistory.size() > 0) {
                    titleTextView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else {
                ShopUtils.showExitDialog(this);
            }
        }
    }

    /**
     * View binding must come before loadMenuItems and the fast action strip, and titleHistory is
     * created here before any title handler or back press can push to or pop from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_main_theme5);

        DialogHelper helper = new DialogHelper(this);
        helper.showRatingDialog();

        listView = findViewById(Ids.listview);
        menuButton = findViewById(Ids.menu_button);
        drawerLayout = findViewById(Ids.drawer_layout);
        fastActionLayout = findViewById(Ids.fastActionLayout);
        titleTextView = findViewById(Ids.titleTv);
        // The title uses the MEDIUM font size resource chosen by ShopUtils.getFontResId.
        titleTextView.setFont(this, ShopUtils.getFontResId(this, FontSize.MEDIUM.toString()));

        companyImage = findViewById(Ids.company_image);
        companyIcon = findViewById(Ids.compIv);

        backButton = findViewById(Ids.backBtn);

        RelativeLayout toolbar = findViewById(Ids.toolbar);

        chatButton = findViewById(Ids.chat_button);

        // The chat button follows the isChatEnabled setting of the first stored app config.
        if (analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }

        cartButton = findViewById(Ids.cart_button);
        cartButton.setOnClickListener(new s_2(this, 5));

        chatButton.setOnClickListener(new ButtonClickListener(this, 6));

        listView.setOnItemClickListener(new MainActivityItemClickListener(this));

        titleHistory = new ArrayList<>();

        ShopUtils.showPendingPopups(this);

        // menuItems is read straight after this call, so the strip below is built only if the list
        // already holds items at this point.
        loadMenuItems(new androidx.constraintlayout.helper.widget.a_2(this, 5));
        if (menuItems != null && !menuItems.isEmpty()) {
            View fastActionView = LayoutInflater
                    .from(this)
                    .inflate(Layouts.layout_fast_action_theme5, fastActionLayout,
                            false);
            View separatorView = fastActionView.findViewById(Ids.seperatorV);
            BelritoTextView primarySocialTv = fastActionView.findViewById(Ids.primarySocialTv);
            BelritoTextView secondarySocialTv = fastActionView.findViewById(Ids.secondarySocialTv);

            ViewGroup group = fastActionView.findViewById(Ids.fastActionParentLy);
            ImageView line = fastActionView.findViewById(Ids.line);
            // The first menu item's color acts as the accent for the divider line, separator,
            // action styling and currency text; Color.parseColor accepts forms like "#FF0000" and
            // throws IllegalArgumentException on a malformed value.
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getColor())) {
                line.setColorFilter(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()), PorterDuff.Mode.SRC_IN);
                separatorView.setBackgroundColor(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()));
            }
            primarySocialTv.setFont(this, ShopUtils.getFontResId(this, FontSize.MEDIUM.toString()));
            secondarySocialTv.setFont(this, ShopUtils.getFontResId(this, FontSize.MEDIUM.toString()));

            Realm realm = Realm.getDefaultInstance();
            realm.checkIfValid();
            // Takes the first stored FastActionHolder; findFirst returns null when none is stored,
            // which the branches below handle.
            FastActionHolder fastActionHolder = (FastActionHolder) new RealmQuery<>(realm, FastActionHolder.class).findFirst();

            if (fastActionHolder != null) {
                fastActionHolder.styleActions(this, primarySocialTv, secondarySocialTv, ((MenuItem) menuItems.get(0)).getColor());

                fastActionHolder.bindAction(this, primarySocialTv, fastActionHolder.getPrimaryAction(), null, null, null);
                fastActionHolder.bindAction(this, secondarySocialTv, fastActionHolder.getSecondaryAction(), null, null, null);

                // The divider line between the two actions is kept only when both actions exist.
                if ((fastActionHolder.getSecondaryAction() == null) || (fastActionHolder.getPrimaryAction() == null)) {
                    line.setVisibility(View.GONE);
                }
            } else {
                line.setVisibility(View.GONE);
            }
            // The action group is hidden when there is no holder or neither action is set.
            if (fastActionHolder == null ||
                    (fastActionHolder.getPrimaryAction() == null && fastActionHolder.getSecondaryAction() == null)) {
                group.setVisibility(View.GONE);
            }
            // The strip is attached when any language, currency or store option applies or at
            // least one action exists; otherwise only its separator is hidden and the view is
            // never added.
            if (FeatureFlags.isCustomMultiCurrencyEnabled() || ShopUtils.isMultiCurrencyEnabled() ||
                    ShopUtils.isMultiStoreEnabled() || BelritoApplication.instance.currencySelectionEnabled || (fastActionHolder != null &&
                    (fastActionHolder.getPrimaryAction() != null || fastActionHolder.getSecondaryAction() != null))) {
                fastActionLayout.addView(fastActionView);
                // Called after addView, so its lookup of Ids.currencyTv runs with the strip
                // attached and menuItems known to be non-empty.
                updateCurrencyText();
            } else {
                separatorView.setVisibility(View.GONE);
            }
        }
        if (extras != null) {
            final String from = extras.getString("from");
            if (from != null) {
                // "review" opens the order fragment with the origin passed in a bundle and titles
                // it after the menu's MY_ORDER item.
                if (from.equals("review")) {
                    ParamBundle params = new ParamBundle();
                    params.values.put("from", from);
                    replaceFragment(IdRes.container, this, ShopUtils.createFragment("order", false, this,
                            params.toBundle()), null, (short) 0);

                    // Uses the first valid MY_ORDER item and stops; if none is found the title and
                    // icon stay as they were.
                    for (Object object : menuItems) {
                        if (object instanceof MenuItem) {
                            MenuItem menuItem = (MenuItem) object;
                            if (menuItem.getType().equals("MY_ORDER")
                                    && RealmObject.isValid(menuItem)) {
                                titleTextView.setVisibility(View.VISIBLE);
                                companyIcon.setVisibility(View.GONE);
                                titleTextView.setText(menuItem.getTitle());
                                break;
                            }
                        }
                    }
                } else if (from.equals("order")) {
                    // Simulates a tap on the first row so it goes through the same item click
                    // listener as a user tap; the adapter needs at least one row.
                    listView.performItemClick(listView.getAdapter().getView(0, null, null),
                            0, listView.getAdapter().getItemId(0));
                }
            }
        }
        ImageView logoImage = companyImage;
        final ListView menuListView = listView;
        // With a logo URL the image loads with default options and full caching; without one a
        // placeholder drawable is shown.
        if (!TextUtils.isEmpty(analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).getLogoUrl())) {
            ImageRequest request = ImageLoader.with(getActivityContext())
                    .load(analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).getLogoUrl());
            request.apply(ImageOptions.DEFAULT);
            request.cacheStrategy = CacheStrategy.ALL;
            request.into(logoImage);
        } else {
            androidx.appcompat.view.menu.a_2.c(DrawableRes.logo_placeholder,
                    ImageLoader.with(getActivityContext()), logoImage);
        }
        logoImage.setOnClickListener(new IndexedActionClickListener(menuListView, 3));
        menuButton.setOnClickListener(new t_2(this, 6));

        completeSetup();

        // Posts a task on the current looper to run 100 ms later, after onCreate has returned.
        new Handler(Looper.myLooper()).postDelayed(new v_2(this, 4), 100L);

    }

    @Override
    public void onDestroy() {
        // Closes the Realm instance taken through Realm.getDefaultInstance() for this activity. The
        // application-wide cached data is also cleared, because it belongs to this main screen's
        // lifetime.
        Realm.getDefaultInstance().close();
        BelritoApplication.instance.cachedData.clear();
        super.onDestroy();
    }

    /**
     * Resolves the event's menuId to a stored item; a null id or an id with no match does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemEvent itemClickEvent) {
        MenuItem item;
        if (itemClickEvent.menuId != null) {
            item = analytics.LocalDataStore.findBannerById(Realm.getDefaultInstance(),
                    itemClickEvent.menuId);
            if (item != null) {
                handleMenuItem(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * menuUpdateNeeded asks for a menu rebuild on return; the adapter only gets the new list when
     * it is non-empty, but the flag is cleared in both cases.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BelritoApplication.instance.menuUpdateNeeded) {
            loadMenuItems(null);
            if (null != menuItems && !menuItems.isEmpty()) {
                adapter.items = menuItems;
                adapter.notifyDataSetChanged();
            }
            BelritoApplication.instance.menuUpdateNeeded = false;
        }

    }

    /**
     * Hides the text when no language or currency option is enabled; otherwise shows "language,
     * currency | change text", for example "English, USD | " plus the multi_currency_text_change
     * string, and opens the chooser on click.
     */
    public final void updateCurrencyText() {
        BelritoTextView currencyTv = findViewById(Ids.currencyTv);
        String valueStr;
        // A fixed "en" locale makes the lowercasing below independent of the device locale.
        Locale locale = new Locale("en");
        if (!FeatureFlags.isMultiLanguageEnabled() && !FeatureFlags.isLocaleLanguageEnabled() && !FeatureFlags.isCustomMultiCurrencyEnabled() &&
                !ShopUtils.isMultiCurrencyEnabled() && !BelritoApplication.instance.currencySelectionEnabled) {
            currencyTv.setVisibility(View.GONE);
        } else {
            valueStr = "";
            // The currency code starts empty and stays empty when no currency is selected.
            if (BelritoApplication.instance.getSelectedCurrency() != null) {
                valueStr = BelritoApplication.instance.getSelectedCurrency().code;
            }
            // In the custom currency mode without standard multi-currency, the configured custom
            // code replaces the selected one.
            if (!ShopUtils.isMultiCurrencyEnabled() && FeatureFlags.isCustomMultiCurrencyEnabled()) {
                valueStr = FeatureFlags.getCustomCurrencyCode();
            }
            // Requires menuItems to hold at least one item; the only caller here runs inside
            // onCreate's non-empty check.
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get((0))).getColor())) {
                currencyTv.setTextColor(Color.parseColor(((MenuItem) menuItems.get((0))).getColor()));
            }
            currencyTv.setFont(
                    this,
                    ShopUtils.getFontResId(this, FontSize.DEFAULT.toString()));
            if (!FeatureFlags.isLocaleLanguageEnabled() && !FeatureFlags.isMultiLanguageEnabled()) {
                currencyTv.setText(ShopUtils.getLanguageDisplayName(ShopUtils.getLanguageCode(this)) + ", " + valueStr
                        + " | " + getString(Strings.multi_currency_text_change));
            } else {
                String valueStr1 ="";
                // Compares each configured language code with the current locale's language, both
                // lowercased; if several match, the last one's name is used.
                for (LanguageItem languageItem :
                        FeatureFlags.getLanguages()) {
                    if ((languageItem.getCode().toLowerCase(locale)).equals(ShopUtils.getLocale().getLanguage().toLowerCase(locale))) {
                        valueStr1 = languageItem.getName();
                    }
                }
                // With no match and locale language mode on, the name comes from the stored
                // defaultLocale; a value such as "fr-FR" splits into Locale("fr", "FR"), whose
                // display language is given in the device's default locale.
                if (TextUtils.isEmpty(valueStr1) && FeatureFlags.isLocaleLanguageEnabled()) {
                    Locale locale1 = null;
                    // A value without a hyphen, such as "fr", yields one part and is skipped,
                    // leaving the language part empty.
                    if (BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-").length >= 2) {
                        locale1 = new Locale(BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[0],
                                BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[1]);
                        if (locale1 != null) {
                            valueStr1 = locale1.getDisplayLanguage();
                        }
                    }
                }
                currencyTv.setText(ShopUtils.capitalize(valueStr1) + ", " + valueStr + " | " +
                        getString(Strings.multi_currency_text_change));

            }

            currencyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Theme5MainActivity.this, CommonChooseLanguageAndCurrencyActivity.class);
                    // Request code 900 is the one onActivityResult checks for.
                    startActivityForResult(intent, 900);
                }
            });

        }
    }

    /**
     * The null check lets this run before onCreate has bound the drawer; isDrawerVisible is also
     * true while the drawer is partly open.
     */
    public void closeMenuDrawer() {
        if(drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Plain menu items are opened only when they pass the RealmObject.isValid check. A special item
     * acts only when its type is LOGOUT_MENU; other special items are ignored.
     */
    public void handleItemClick(int position) {
        if (menuItems.get(position) instanceof
                MenuItem) {
            MenuItem item = (MenuItem) menuItems.get(position);
            Objects.requireNonNull(item);
            if (RealmObject.isValid(item)) {
                handleMenuItem((MenuItem) menuItems.get(position));
                // Scrolls the list so the tapped row stays in view.
                listView.smoothScrollToPosition(position);
            }
        } else if (menuItems.get(position) instanceof SpecialMenuItem &&
                ((SpecialMenuItem) menuItems.get(position)).type.equals("LOGOUT_MENU")){
            /*Logout*/
            openMenuItem(menuItems.get(position), null, false, null);
        }
    }

    /**
     * Every non-GROUP item closes the drawer and is opened at once; GROUP items open only when
     * they are sub items. The rest sets the highlight and the header: a top-level item sets
     * selectedKey to its id, a sub item sets selectedSubKey to parentId followed by id, so parent
     * "p1" with child "c7" gives "p1c7".
     */
    public final void handleMenuItem(MenuItem selectedItem) {
        if (!TextUtils.isEmpty(selectedItem.getTitle())) {
            AnalyticsEvents.getInstance().trackMenuItemViewed(selectedItem);
        }
        String type = selectedItem.getType();
        if (!type.equals("GROUP")) {
            closeMenuDrawer();
            openMenuItem(selectedItem, null, false, null);
        }
        // Showcase, URL and loyalty screens are highlighted but show the company icon rather than
        // a title.
        if (type.equals("SHOWCASE") || type.equals("URL") ||
                type.equals("LOYALTY")) {
            if (TextUtils.isEmpty(selectedItem.getParentId())) {
                adapter.selectedKey = selectedItem.getId();
                adapter.notifyDataSetChanged();
                adapter.selectedSubKey = "";
                adapter.notifyDataSetChanged();
            } else {
                adapter.selectedKey = "";
                adapter.notifyDataSetChanged();
                adapter.selectedSubKey = selectedItem.getParentId() + selectedItem.getId();
                adapter.notifyDataSetChanged();
            }
            titleTextView.setVisibility(View.GONE);
            companyIcon.setVisibility(View.VISIBLE);
        } else if (type.equals("BASKET") ||
                type.equals("SEARCH") ||
                type.equals("MY_ORDER") ||
                type.equals("MY_ACCOUNT") ||
                type.equals("GROUP") ||
                type.equals("SHOPNEY_MESSAGE")) {
            // Only MY_ACCOUNT or MY_ORDER with a logged-in user get a highlight and title here;
            // BASKET, SEARCH, SHOPNEY_MESSAGE and logged-out MY_ACCOUNT or MY_ORDER leave the
            // highlight and header unchanged.
            if (!type.equals("MY_ACCOUNT") || !BelritoApplication.instance.loggedIn) {
                if (!type.equals("MY_ORDER") || !BelritoApplication.instance.loggedIn) {
                    if(type.equals("GROUP")) {
                        // A top-level group toggles its id in expandedGroups to expand or collapse
                        // its children; a group nested under a parent behaves like a screen and is
                        // opened with its title.
                        if (TextUtils.isEmpty(selectedItem.getParentId())) {
                            if (!adapter.expandedGroups.contains(selectedItem.getId())) {
                                adapter.expandedGroups.add(selectedItem.getId());
                            } else {
                                adapter.expandedGroups.remove(selectedItem.getId());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            titleTextView.setText(selectedItem.getTitle());
                            titleTextView.setVisibility(View.VISIBLE);
                            companyIcon.setVisibility(View.GONE);
                            closeMenuDrawer();
                            adapter.selectedKey = "";
                            adapter.notifyDataSetChanged();
                            adapter.selectedSubKey = selectedItem.getParentId() + selectedItem.getId();
                            adapter.notifyDataSetChanged();
                            openMenuItem(selectedItem, null, false, null);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(selectedItem.getParentId())) {
                        adapter.selectedKey = selectedItem.getId();
                        adapter.notifyDataSetChanged();
                        adapter.selectedSubKey = "";
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.selectedKey = "";
                        adapter.notifyDataSetChanged();
                        adapter.selectedSubKey = selectedItem.getParentId() + selectedItem.getId();
                        adapter.notifyDataSetChanged();
                    }
                    titleTextView.setVisibility(View.VISIBLE);
                    companyIcon.setVisibility(View.GONE);
                    titleTextView.setText(selectedItem.getTitle());
                }

            } else {
                if (TextUtils.isEmpty(selectedItem.getParentId())) {
                    adapter.selectedKey = selectedItem.getId();
                    adapter.notifyDataSetChanged();
                    adapter.selectedSubKey = "";
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.selectedKey = "";
                    adapter.notifyDataSetChanged();
                    adapter.selectedSubKey = selectedItem.getParentId() + selectedItem.getId();
                    adapter.notifyDataSetChanged();
                }
                titleTextView.setVisibility(View.VISIBLE);
                companyIcon.setVisibility(View.GONE);
                titleTextView.setText(selectedItem.getTitle());
            }
        } else {
            // Every type not named above is highlighted and its title replaces the company icon.
            if (TextUtils.isEmpty(selectedItem.getParentId())) {
                adapter.selectedKey = selectedItem.getId();
                adapter.notifyDataSetChanged();
                adapter.selectedSubKey = "";
                adapter.notifyDataSetChanged();
            } else {
                adapter.selectedKey = "";
                adapter.notifyDataSetChanged();
                adapter.selectedSubKey = selectedItem.getParentId() + selectedItem.getId();
                adapter.notifyDataSetChanged();
            }
            titleTextView.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            titleTextView.setText(selectedItem.getTitle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenDrawerEvent openDrawerEvent) {
        drawerLayout.openDrawer(Gravity.START);
        // Each drawer opening is logged as a MENU screen view.
        AnalyticsManager.getInstance().trackScreenView(AnalyticsManager.PageType.MENU.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemSelectedEvent menuItemSelectedEvent) {
        // Marks the event's item as a sub item selection first; handleMenuItem may then overwrite
        // selectedKey and selectedSubKey for types it highlights.
        adapter.selectedKey = "";
        adapter.notifyDataSetChanged();
        adapter.selectedSubKey = menuItemSelectedEvent.menuItem.getParentId() +
                menuItemSelectedEvent.menuItem.getId();
        adapter.notifyDataSetChanged();
        handleMenuItem(menuItemSelectedEvent.menuItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchTextEvent searchTextEvent) {
        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        // Pushes the current title so onBackPressed can restore it.
        titleHistory.add(titleTextView.getText().toString());
        titleTextView.setText(searchTextEvent.title);
        // keepTitle is kept so that returning to the root screen does not swap the title back to
        // the logo.
        customTitle = searchTextEvent.keepTitle;
        titleTextView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
        // From here the back button runs its own click listener in place of the system back key.
        backButton.setOnClickListener(new ViewClickListener(this, 3));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleChangedEvent titleChangedEvent) {
        // Unlike the search handler, this changes only the title and leaves the back and menu
        // buttons as they are.
        titleHistory.add(titleTextView.getText().toString());
        titleTextView.setText(titleChangedEvent.title);
        titleTextView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent listRefreshEvent) {
        // Select the first item without the transition delay, then restore it
        transitionDelay=DEFAULT_VALUE;
        listView.performItemClick(listView.getAdapter().getView(0, null, null),
                0, listView.getAdapter().getItemId(0));
        // 320 is the delay value restored after the synthetic click.
        transitionDelay=320;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuReloadEvent menuReloadEvent) {
        // Unlike onResume, the reloaded list goes to the adapter even when it is empty.
        loadMenuItems(null);
        adapter.items = menuItems;
        adapter.notifyDataSetChanged();
        BelritoApplication.instance.menuUpdateNeeded = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDrawerEvent closeDrawerEvent) {
        closeMenuDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent cartClickEvent) {
        // Runs the listener set on cartButton in onCreate, so the event acts exactly like a tap on
        // the cart.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent errorEvent) {
        Objects.requireNonNull(errorEvent);
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuOpenRequestEvent requestEvent) {
        // A menu open request is answered by posting a MenuReloadEvent, so the menu is
        // reloaded by that handler before it is shown.
        EventBus.getDefault().post(new MenuReloadEvent());
    }
}
