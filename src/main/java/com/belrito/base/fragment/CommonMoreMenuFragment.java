/*
 * Builds the More list. onCreateView inflates a title and a vertical RecyclerView, then passes the
 * rows from readMenus to CommonGroupMenuAdapter, along with the tab bar host when there is one.
 * The rows mix stored MenuItem entries with SpecialMenuItem entries built here, which is why the
 * list is typed as Object. Subclasses override readMenus to supply other rows. titleTv is set
 * before readMenus runs, so an override can replace the title.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics.ShopUtils;
import io.realm.Realm;
import model.FeatureFlags;
import model.MenuItem;
import model.SpecialMenuItem;

/**
 * The More tab of the tab bar home: the entries of the MORE_TAB menu item, then log in / sign up
 * (or log out) and, with more than one language or currency, the language and currency choice.
 */
public class CommonMoreMenuFragment extends BaseFragment {

    public static final int VIEW_TYPE = 0;

    // The list's title.
    public BelritoTextView titleTv;
    public RecyclerView recyclerView;
    public CommonGroupMenuAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
        titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(R.string.menu_more_title);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets null when the host is not a BaseTabbarActivity. requireActivity is
        // still cast to ThemeBaseActivity, so the host must be one of those.
        BaseTabbarActivity tabbar = getActivity() instanceof BaseTabbarActivity ? (BaseTabbarActivity) getActivity() : null;
        adapter = new CommonGroupMenuAdapter((ThemeBaseActivity) requireActivity(), readMenus(), tabbar);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * The rows of the list.
     */
    public ArrayList<Object> readMenus() {
        ArrayList<Object> menus = new ArrayList<>();
        // Only the first stored item of type MORE_TAB is used. With no such item, the list holds
        // only the special rows added below.
        MenuItem moreTab = Realm.getDefaultInstance().where(MenuItem.class)
                .equalTo("type", "MORE_TAB").findFirst();
        if (moreTab != null && moreTab.getSubMenus() != null) {
            menus.addAll(moreTab.getSubMenus());
        }
        SpecialMenuItem account = new SpecialMenuItem();
        // The account row's type also serves as its id. Both follow loggedIn at the moment
        // readMenus runs, and nothing here rebuilds the list when that flag changes.
        account.type = BelritoApplication.instance.loggedIn ? "LOGOUT_MENU" : "LOGIN_MENU";
        account.setId(account.type);
        account.setTitle(getString(BelritoApplication.instance.loggedIn ? R.string.alert_title_logout : R.string.menu_login_title));
        menus.add(account);
        // The language row is added when languages or currencies can be switched; either one is
        // enough.
        if (FeatureFlags.isMultiLanguageEnabled() || ShopUtils.isMultiCurrencyEnabled()) {
            SpecialMenuItem language = new SpecialMenuItem();
            language.type = "LANGUAGE_MENU";
            language.setId(language.type);
            language.setTitle(getString(R.string.menu_language_currency_title));
            menus.add(language);
        }
        return menus;
    }
}
