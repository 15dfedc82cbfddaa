/*
 * Reuses the More list screen but fills it from one menu item, found in the default Realm by
 * menuId, instead of the MORE_TAB item. The list is titled with that item's title.
 */
package com.belrito.base.fragment;

import android.text.TextUtils;

import java.util.ArrayList;

import io.realm.Realm;
import model.MenuItem;

/**
 * A menu item of type GROUP opened in the tab bar home: the entries of the group, each opening
 * on top of the list.
 */
public class CommonGroupMenuFragment extends CommonMoreMenuFragment {

    public static final int VIEW_TYPE = 1;

    public String menuId;

    @Override
    public ArrayList<Object> readMenus() {
        ArrayList<Object> menus = new ArrayList<>();
        // menuId must be set before onCreateView, because onCreateView calls readMenus. An empty
        // menuId gives an empty list and keeps the More title.
        if (TextUtils.isEmpty(menuId)) {
            return menus;
        }
        MenuItem group = Realm.getDefaultInstance().where(MenuItem.class).equalTo("menuId", menuId).findFirst();
        if (group != null && group.getSubMenus() != null) {
            // This runs inside onCreateView after the More title has been set, so the group's
            // title replaces it.
            titleTv.setText(group.getTitle());
            menus.addAll(group.getSubMenus());
        }
        return menus;
    }
}
