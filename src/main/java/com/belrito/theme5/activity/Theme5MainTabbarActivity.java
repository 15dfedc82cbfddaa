/*
 * Runs the theme's main screen: a toolbar with back, chat and cart buttons, a title area that
 * switches between a text title and an image, and a tab bar bound to the menu list that loadMenu
 * fills into items. Menu selection goes through selectMenuItem and openMenuItem, which swap
 * fragments into the container, set the back button, mark the selected tab and set the title.
 * Titles replaced by search or title-change events are pushed onto titleStack and popped again by
 * onBackPressed. EventBus subscriber methods reload the menu, reselect the first item, open
 * banners and forward cart clicks, and the application-wide menuUpdateNeeded flag lets onResume
 * catch up on a reload requested while this screen was away.
 */
package com.belrito.theme5.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import uievents.CartClickEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyTabbar;

import currency.CurrencyChangeCallback;

import events.ItemEvent;
import events.ListRefreshEvent;
import events.MenuOpenRequestEvent;
import events.MenuReloadEvent;
import events.SearchTextEvent;
import events.TitleChangedEvent;

import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;

import listeners.ChatButtonClickListener;

import model.FeatureFlags;
import model.FontSize;
import model.MenuItem;
import model.SpecialMenuItem;

import navigation.TabbarCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import themeres.Layouts;
import themeres.Ids;


import app.shopify.StartupManager;

import app.callbacks2.NavigationClickListener;
import app.callbacks2.ProfileNavigationClickListener;
import app.callbacks2.UiHelper;

import analytics.AnalyticsEvents;
import analytics.DialogHelper;
import analytics.ParamBundle;
import analytics.ProductUtils;
import analytics.ShopUtils;

/**
 * titleTextView, titleImage, titleStack, keepTitle, items and extras are not declared here, so
 * they come from the superclass chain and are shared with its code.
 */
@ActivityFunction
public class Theme5MainTabbarActivity extends BaseTabbarActivity {

    public static final int INITIAL_INDEX = 0;
    public FrameLayout backButton;
    public FrameLayout chatButton;
    public FrameLayout cartButton;
    /**
     * Its selectedId decides which tab is highlighted; every write in this class is followed by
     * refresh() so the bar redraws.
     */
    public ShopneyTabbar tabbar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 900 with result -1, which is Activity.RESULT_OK, is handled; any other
        // result returns after the superclass call.
        if (900 != requestCode || -1 != resultCode) {
            return;
        }
        // A language or store extra wins over the currency checks below; if both are set, the
        // store-change cleanup runs and then a single restart.
        if (intent != null && (!TextUtils.isEmpty(intent.getStringExtra("languageCode")) || !TextUtils.isEmpty(intent.getStringExtra("multiStoreSelectedStore")))) {
            if (!TextUtils.isEmpty(intent.getStringExtra("multiStoreSelectedStore"))) {
                ShopUtils.unsubscribeNotifications();
                // A store change drops notification subscriptions and stored user data before the
                // restart, so the new store starts without the old user's state.
                analytics.LocalDataStore.clearUserData(Realm.getDefaultInstance(), getContext(), false, false);
            }
            ShopUtils.restartApp(this);
        } else if (ShopUtils.isMultiStoreEnabled() && intent != null && intent.getSerializableExtra("currencyCode") != null) {
            BelritoApplication.instance.setSelectedCurrency(null);
            ShopUtils.clearCheckoutPrefs();
            ShopUtils.restartApp(this);
        } else if (FeatureFlags.isMultiCurrencyEnabled() && intent != null && !TextUtils.isEmpty(intent.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
            // The progress dialog is passed to CurrencyChangeCallback, and nothing here dismisses
            // it, so the callback must close it when the rate fetch ends.
            AlertDialog dialog = ShopUtils.createProgressDialog(this);
            dialog.show();
            StartupManager.fetchCurrencyRate(new CurrencyChangeCallback(this, dialog));
        }
    }

    @Override
    public void onBackPressed() {
        // The back-stack depth picks the case: 3 entries pops and keeps the back button; 1 entry
        // pops to the root and hides it; 0 entries pops nothing and asks whether to exit.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 1) {
            super.onBackPressed();
            FrameLayout frameLayout = this.backButton;
            frameLayout.setVisibility(View.VISIBLE);
            // Restore the title that was shown before the last navigation
            if (this.titleStack.size() > 0) {
                TextView textView = this.titleTextView;
                // Read the top entry before removing it, so titles come back in reverse push
                // order: a stack of Home then Shoes shows Shoes and leaves Home.
                textView.setText(this.titleStack.get(this.titleStack.size() - 1));
                ArrayList<String> arrayList = this.titleStack;
                arrayList.remove(arrayList.size() - 1);
            }
        } else if (backStackEntryCount == 1) {
            super.onBackPressed();
            FrameLayout frameLayout2 = this.backButton;
            frameLayout2.setVisibility(View.GONE);
            // keepTitle comes from the last SearchTextEvent or from openMenuItem; when it is
            // false, the root screen shows the image instead of the text title.
            if (!this.keepTitle) {
                TextView textView2 = this.titleTextView;
                ImageView imageView = this.titleImage;
                textView2.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
            // The text is restored even when the text view was just hidden, so it is right if a
            // later event shows the view again.
            if (this.titleStack.size() > 0) {
                TextView textView3 = this.titleTextView;
                textView3.setText(this.titleStack.get(this.titleStack.size() - 1));
                ArrayList<String> arrayList2 = this.titleStack;
                arrayList2.remove(arrayList2.size() - 1);
            }
        } else {
            ShopUtils.showExitDialog(getContext());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cleared before the menu loads below, so onResume does not reload a menu this method has
        // just built.
        BelritoApplication.instance.menuUpdateNeeded = false;
        setContentView(Layouts.activity_main_tabbar_theme5);
        new DialogHelper(getContext()).showRatingDialog();
        // Static field, so this resets the tab index shared through the base class on every
        // creation of this screen.
        ThemeBaseActivity.selectedTabIndex = 0;
        // These views must be found before loadMenu and selectMenuItem, because openMenuItem
        // writes to titleTextView, backButton and tabbar.
        this.tabbar = (ShopneyTabbar) findViewById(Ids.tabBar);
        this.titleTextView = (BelritoTextView) findViewById(Ids.titleTv);
        BelritoTextView titleView = this.titleTextView;
        Context context = getContext();
        Context context1 = getContext();
        UiHelper.applyFontAndSpacing(FontSize.MEDIUM, context1, titleView, context, 0.075f);
        ImageView imageView = (ImageView) findViewById(Ids.company_image);
        this.titleImage = (ImageView) findViewById(Ids.compIv);
        findViewById(Ids.menu_button).setVisibility(View.GONE);
        this.backButton = (FrameLayout) findViewById(Ids.backBtn);
        FrameLayout frameLayout = this.backButton;
        frameLayout.setOnClickListener(new NavigationClickListener(this, 1));
        RelativeLayout toolbar = (RelativeLayout) findViewById(Ids.toolbar);
        this.chatButton = (FrameLayout) findViewById(Ids.chat_button);
        // Chat visibility follows the first stored app config, read once here; a config change
        // later does not update the button.
        if (analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).isChatEnabled()) {
            FrameLayout frameLayout2 = this.chatButton;
            frameLayout2.setVisibility(View.VISIBLE);
        } else {
            FrameLayout frameLayout3 = this.chatButton;
            frameLayout3.setVisibility(View.GONE);
        }
        this.cartButton = (FrameLayout) findViewById(Ids.cart_button);
        FrameLayout frameLayout4 = this.cartButton;
        frameLayout4.setOnClickListener(new ProfileNavigationClickListener(this, 2));
        FrameLayout frameLayout5 = this.chatButton;
        frameLayout5.setOnClickListener(new ChatButtonClickListener(this, 2));
        // Created before any title is pushed; the search and title events and onBackPressed all
        // dereference it.
        this.titleStack = new ArrayList<>();
        ShopUtils.showPendingPopups(getContext());
        loadMenu(null);
        ArrayList<Object> arrayList = this.items;
        // An empty or null list opens nothing, and the screen stays on the layout's default
        // content.
        if (!(arrayList == null || arrayList.isEmpty())) {
            selectMenuItem(0, (Integer) null, false, (Short) null);
        }
        onMenuLoaded();
        Bundle bundle2 = this.extras;
        if (bundle2 != null) {
            String string = bundle2.getString("from");
            // Coming from a review: open the orders screen directly
            if (string != null && string.equals("review")) {
                int container = Ids.container;
                ParamBundle paramBundle = new ParamBundle();
                paramBundle.values.put("from", string);
                replaceFragment(container, this, ShopUtils.createFragment("order", false, this, paramBundle.toBundle()), "orderMenu", (short) 0);
                // The first valid MY_ORDER item supplies the title text; if none matches, the
                // title view keeps whatever the first item set.
                for (Object obj : this.items) {
                    if (obj instanceof MenuItem) {
                        MenuItem menuItem = (MenuItem) obj;
                        if (menuItem.getType().equals("MY_ORDER") && RealmObject.isValid(menuItem)) {
                            this.titleTextView.setVisibility(View.VISIBLE);
                            this.titleImage.setVisibility(View.GONE);
                            this.titleTextView.setText(menuItem.getTitle());
                            break;
                        }
                    }
                }
                setBackButtonVisible(true);
            }
        }
        onViewsReady();
        ShopneyTabbar shopneyTabbar = this.tabbar;
        // The tab bar gets the items and its callback last, after the first item has set
        // selectedId on it.
        shopneyTabbar.setAdapter(this.items);
        shopneyTabbar.callbacks = new TabbarCallback(this);
    }

    @Override
    public void onDestroy() {
        // Closes the instance returned by Realm.getDefaultInstance() and clears the shared menuItems
        // list, so a recreated activity starts with an empty list.
        Realm.getDefaultInstance().close();
        BelritoApplication.instance.menuItems.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemEvent itemEvent) {
        // Events without a menu id are dropped, and an id with no stored banner opens nothing.
        if (itemEvent.menuId == null) {
            return;
        }
        if (analytics.LocalDataStore.findBannerById(Realm.getDefaultInstance(), itemEvent.menuId) != null) {
            // Banners open as root screens, with the back button hidden and the default
            // transition.
            openMenuItem(analytics.LocalDataStore.findBannerById(Realm.getDefaultInstance(), itemEvent.menuId), false, (Short) null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen can raise menuUpdateNeeded; the reload happens here, and the posted
        // ListRefreshEvent then reopens the first item.
        if (BelritoApplication.instance.menuUpdateNeeded && this.tabbar != null) {
            loadMenu(null);
            this.tabbar.setAdapter(this.items);
            EventBus.getDefault().post(new ListRefreshEvent());
            BelritoApplication.instance.menuUpdateNeeded = false;
        }
    }

    /**
     * position must be inside items, since get fails otherwise. A subIndex picks a submenu only
     * when it is below the submenu count: with 3 submenus, subIndex 1 opens the second, subIndex 5
     * falls back to the parent item.
     */
    public void selectMenuItem(int position, @Nullable Integer subIndex, boolean showBack, @Nullable Short transition) {
        if (this.items.get(position) instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) this.items.get(position);
            // Items that fail RealmObject.isValid are not opened at all.
            if (RealmObject.isValid(menuItem)) {
                if (subIndex != null) {
                    if (((MenuItem) this.items.get(position)).getSubMenus() != null) {
                        if (((MenuItem) this.items.get(position)).getSubMenus().size() > subIndex.intValue()) {
                            openMenuItem((MenuItem) ((MenuItem) this.items.get(position)).getSubMenus().get(subIndex), showBack, transition);
                            return;
                        }
                    }
                }
                openMenuItem((MenuItem) this.items.get(position), showBack, transition);
            }
        } else if (this.items.get(position) instanceof SpecialMenuItem && ((SpecialMenuItem) this.items.get(position)).type.equals("LOGOUT_MENU")) {
            handleMenuItem(this.items.get(position), null, showBack, null);
        }
    }

    public final void setBackButtonVisible(boolean visible) {
        if (visible) {
            FrameLayout frameLayout = this.backButton;
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            FrameLayout frameLayout2 = this.backButton;
            frameLayout2.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchTextEvent searchTextEvent) {
        FrameLayout frameLayout = this.backButton;
        // A search always shows the back button, and the current text is pushed first so
        // onBackPressed can restore it.
        frameLayout.setVisibility(View.VISIBLE);
        ArrayList<String> arrayList = this.titleStack;
        TextView textView = this.titleTextView;
        arrayList.add(textView.getText().toString());
        textView.setText(searchTextEvent.title);
        // Stored for onBackPressed: when true, going back to the root keeps the text title instead
        // of switching to the image.
        this.keepTitle = searchTextEvent.keepTitle;
        textView.setVisibility(View.VISIBLE);
        ImageView imageView = this.titleImage;
        imageView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleChangedEvent titleChangeEvent) {
        // Unlike a search, a title change leaves the back button and keepTitle as they are and
        // only pushes and replaces the text.
        ArrayList<String> arrayList = this.titleStack;
        TextView textView = this.titleTextView;
        arrayList.add(textView.getText().toString());
        textView.setText(titleChangeEvent.title);
        textView.setVisibility(View.VISIBLE);
        ImageView imageView = this.titleImage;
        imageView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent listRefreshEvent) {
        // Any list refresh sends the user back to the first menu item, with no back button. An
        // empty item list opens nothing.
        if (this.items == null || this.items.isEmpty()) {
            return;
        }
        selectMenuItem(0, (Integer) null, false, (Short) null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuReloadEvent menuReloadEvent) {
        // Rebinds the tab bar to the reloaded list and clears the flag, so onResume does not
        // reload again; the posted ListRefreshEvent then reselects item 0.
        loadMenu(null);
        ShopneyTabbar shopneyTabbar = this.tabbar;
        shopneyTabbar.setAdapter(this.items);
        BelritoApplication.instance.menuUpdateNeeded = false;
        EventBus.getDefault().post(new ListRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent openCartEvent) {
        FrameLayout frameLayout = this.cartButton;
        // Triggers the button's own ProfileNavigationClickListener, so events and taps share a
        // single code path.
        frameLayout.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuOpenRequestEvent menuOpenRequestEvent) {
        // A menu open request becomes a full reload, which ends by reselecting the first item.
        EventBus.getDefault().post(new MenuReloadEvent());
    }

    /**
     * Runs in two stages: first the content, where MORE_TAB gets the more-menu fragment, GROUP is
     * built further down, and every other type goes to handleMenuItem; then the toolbar and tab
     * state by type. Items with an empty title are not sent to analytics.
     */
    public final void openMenuItem(MenuItem menuItem, boolean showBack, @Nullable Short transition) {
        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            AnalyticsEvents.getInstance().trackMenuItemViewed(menuItem);
        }
        String type = menuItem.getType();
        // MORE_TAB marks the tab with the fixed id moreMenuId and sets keepTitle, so going back to
        // the root does not swap the title again.
        if (type.equals("MORE_TAB")) {
            setBackButtonVisible(false);
            int viewType = CommonMoreMenuFragment.VIEW_TYPE;
            Bundle bundle = new Bundle();
            Fragment commonMoreMenuFragment = new CommonMoreMenuFragment();
            commonMoreMenuFragment.setArguments(bundle);
            replaceFragment(Ids.container, this, commonMoreMenuFragment, null, transition);
            ShopneyTabbar shopneyTabbar = this.tabbar;
            int defaultPosition = ShopneyTabbar.DEFAULT_POSITION;
            shopneyTabbar.selectedId = "moreMenuId";
            shopneyTabbar.refresh();
            TextView textView = this.titleTextView;
            textView.setVisibility(View.GONE);
            this.titleImage.setVisibility(View.VISIBLE);
            this.keepTitle = true;
        } else if (!type.equals("GROUP")) {
            handleMenuItem(menuItem, null, showBack, transition);
        }
        // Child items, those with a non-empty parentId, clear the tab selection and leave the back
        // button alone; top-level items set the back button and mark their own tab only when no
        // back button is shown. All three types show the image and clear keepTitle.
        if (type.equals("SHOWCASE") || type.equals("URL") || type.equals("LOYALTY")) {
            if (!TextUtils.isEmpty(menuItem.getParentId())) {
                ShopneyTabbar shopneyTabbar2 = this.tabbar;
                shopneyTabbar2.selectedId = "";
                shopneyTabbar2.refresh();
            } else {
                setBackButtonVisible(showBack);
                if (!showBack) {
                    ShopneyTabbar shopneyTabbar3 = this.tabbar;
                    shopneyTabbar3.selectedId = menuItem.getMenuId();
                    shopneyTabbar3.refresh();
                }
            }
            TextView textView2 = this.titleTextView;
            textView2.setVisibility(View.GONE);
            this.titleImage.setVisibility(View.VISIBLE);
            this.keepTitle = false;
        } else if (type.equals("BASKET") || type.equals("MY_ORDER") || type.equals("MY_ACCOUNT") || type.equals("GROUP") || type.equals("SHOPNEY_MESSAGE") || type.equals("SEARCH")) {
            if (type.equals("MY_ACCOUNT") && BelritoApplication.instance.loggedIn) {
                if (TextUtils.isEmpty(menuItem.getParentId())) {
                    setBackButtonVisible(showBack);
                    if (!showBack) {
                        ShopneyTabbar shopneyTabbar4 = this.tabbar;
                        shopneyTabbar4.selectedId = menuItem.getMenuId();
                        shopneyTabbar4.refresh();
                    }
                } else {
                    ShopneyTabbar shopneyTabbar5 = this.tabbar;
                    shopneyTabbar5.selectedId = "";
                    shopneyTabbar5.refresh();
                }
                TextView textView3 = this.titleTextView;
                textView3.setVisibility(View.VISIBLE);
                this.titleImage.setVisibility(View.GONE);
                textView3.setText(menuItem.getTitle());
            } else if (type.equals("MY_ORDER") && BelritoApplication.instance.loggedIn) {
                if (TextUtils.isEmpty(menuItem.getParentId())) {
                    setBackButtonVisible(showBack);
                    if (!showBack) {
                        ShopneyTabbar shopneyTabbar6 = this.tabbar;
                        shopneyTabbar6.selectedId = menuItem.getMenuId();
                        shopneyTabbar6.refresh();
                    }
                } else {
                    ShopneyTabbar shopneyTabbar7 = this.tabbar;
                    shopneyTabbar7.selectedId = "";
                    shopneyTabbar7.refresh();
                }
                TextView textView4 = this.titleTextView;
                textView4.setVisibility(View.VISIBLE);
                this.titleImage.setVisibility(View.GONE);
                textView4.setText(menuItem.getTitle());
            } else if (type.equals("GROUP")) {
                // GROUP is built here rather than in handleMenuItem; the menu id goes into the
                // fragment's field, not its arguments bundle, and the tab is marked even for child
                // groups.
                String menuId = menuItem.getMenuId();
                int viewType = CommonGroupMenuFragment.VIEW_TYPE;
                Bundle bundle2 = new Bundle();
                CommonGroupMenuFragment commonGroupMenuFragment = new CommonGroupMenuFragment();
                commonGroupMenuFragment.menuId = menuId;
                commonGroupMenuFragment.setArguments(bundle2);
                ShopneyTabbar shopneyTabbar8 = this.tabbar;
                shopneyTabbar8.selectedId = menuItem.getMenuId();
                shopneyTabbar8.refresh();
                TextView textView5 = this.titleTextView;
                textView5.setVisibility(View.VISIBLE);
                this.titleImage.setVisibility(View.GONE);
                textView5.setText(menuItem.getTitle());
                // The transition argument is not used here; group screens always replace the
                // container with a null tag and no transition.
                replaceFragment(Ids.container, this, commonGroupMenuFragment, null, null);
            }
        } else {
            // MORE_TAB also reaches this branch because it is in neither list above, so the
            // MORE_TAB checks here stop it from overwriting the tab selection and title it has
            // just set.
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                setBackButtonVisible(showBack);
                if (!showBack && !type.equals("MORE_TAB")) {
                    ShopneyTabbar shopneyTabbar9 = this.tabbar;
                    shopneyTabbar9.selectedId = menuItem.getMenuId();
                    shopneyTabbar9.refresh();
                }
            } else {
                // Child items of other types set the back button but keep the current tab
                // selection.
                setBackButtonVisible(showBack);
            }
            if (!type.equals("MORE_TAB")) {
                TextView textView6 = this.titleTextView;
                textView6.setVisibility(View.VISIBLE);
                this.titleImage.setVisibility(View.GONE);
                textView6.setText(menuItem.getTitle());
            }
        }
    }
}
