/*
 * Turns a mixed list of menu items into rows of four kinds, worked out from each item. Special
 * items of the login type get a row with login and sign-up buttons. The language type and other
 * special items, as well as plain items, share the entry layout. An item with sub menus becomes a
 * header with one clickable sub row per sub menu. Binding re-derives each row's kind and sets its
 * click listener, so recycled rows never keep a listener or sub rows from an earlier item.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;

import java.util.List;

import app.callbacks2.ClickListener;
import app.clicklisteners.LoginMenuClickListener;
import app.clicklisteners.MenuDialogClickListener;
import app.clicklisteners.MenuItemClickListener;
import model.MenuItem;
import model.SpecialMenuItem;

/**
 * Rows of the More and group menus: a plain entry opens on top of the list; an entry with
 * sub entries lists them under its title; the account row logs in, signs up or logs out; the
 * language row opens the language and currency choice (result 900 to the home screen).
 */
public class CommonGroupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ENTRY = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_LANGUAGE = 3;

    // The home screen the menus open in.
    public final ThemeBaseActivity activity;
    /**
     * Items must be either SpecialMenuItem or MenuItem; anything else fails a cast in
     * getItemViewType.
     */
    public final List<Object> menus;
    // The tab bar home the list is shown in, when it is one.
    public final BaseTabbarActivity tabbar;

    public CommonGroupMenuAdapter(ThemeBaseActivity activity, List<Object> menus, BaseTabbarActivity tabbar) {
        this.activity = activity;
        this.menus = menus;
        this.tabbar = tabbar;
    }

    public static class EntryHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout subMenuLy;

        public EntryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menuTitleTv);
            subMenuLy = itemView.findViewById(R.id.subMenuLy);
        }
    }

    public static class LoginHolder extends RecyclerView.ViewHolder {
        public final TextView loginButton;
        public final TextView signUpButton;

        public LoginHolder(View itemView) {
            super(itemView);
            loginButton = itemView.findViewById(R.id.loginBtn);
            signUpButton = itemView.findViewById(R.id.signUpBtn);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = menus.get(position);
        // The special type string decides the kind; an unknown type falls back to a plain entry.
        if (item instanceof SpecialMenuItem) {
            String type = ((SpecialMenuItem) item).type;
            if ("LOGIN_MENU".equals(type)) {
                return TYPE_LOGIN;
            }
            if ("LANGUAGE_MENU".equals(type)) {
                return TYPE_LANGUAGE;
            }
            return TYPE_ENTRY;
        }
        MenuItem menuItem = (MenuItem) item;
        // A null or empty sub menu list makes a plain entry; at least one sub menu makes a group.
        return menuItem.getSubMenus() != null && !menuItem.getSubMenus().isEmpty() ? TYPE_GROUP : TYPE_ENTRY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOGIN) {
            return new LoginHolder(inflater.inflate(R.layout.item_menu_login, parent, false));
        }
        // Groups, language rows and plain entries all use the entry layout, with the sub menu
        // container hidden or filled at bind time.
        return new EntryHolder(inflater.inflate(R.layout.item_menu_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = menus.get(position);
        if (holder instanceof LoginHolder) {
            LoginHolder loginHolder = (LoginHolder) holder;
            // Both buttons receive this adapter and the holder, so their listeners can reach the
            // menu and the row.
            loginHolder.loginButton.setOnClickListener(new LoginMenuClickListener(this, loginHolder));
            loginHolder.signUpButton.setOnClickListener(new MenuDialogClickListener(this, loginHolder, 0));
            return;
        }
        EntryHolder entryHolder = (EntryHolder) holder;
        // Language and other non-login special items are cast to MenuItem here, so they must also
        // be MenuItem instances.
        MenuItem menuItem = (MenuItem) item;
        entryHolder.title.setText(menuItem.getTitle());
        // Cleared first because holders are recycled; without this, sub rows from an earlier
        // binding would pile up.
        entryHolder.subMenuLy.removeAllViews();
        // The kind is computed again from the item, because the holder alone cannot tell a
        // language row from a group or entry.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LANGUAGE) {
            entryHolder.subMenuLy.setVisibility(View.GONE);
            entryHolder.itemView.setOnClickListener(new ClickListener(this, 3));
        } else if (viewType == TYPE_GROUP) {
            // The group's title is a header; its entries are the rows that open.
            entryHolder.itemView.setOnClickListener(null);
            entryHolder.subMenuLy.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
            // Sub rows are added in list order. A group with three sub menus gets three rows with
            // indices 0, 1 and 2.
            for (int index = 0; index < menuItem.getSubMenus().size(); index++) {
                MenuItem subMenu = menuItem.getSubMenus().get(index);
                View row = inflater.inflate(R.layout.item_menu_sub_entry, entryHolder.subMenuLy, false);
                ((TextView) row.findViewById(R.id.menuTitleTv)).setText(subMenu.getTitle());
                // Each sub row's listener carries the group's position, the sub menu's index and
                // the sub menu itself.
                row.setOnClickListener(new MenuItemClickListener(this, position, index, subMenu));
                entryHolder.subMenuLy.addView(row);
            }
        } else {
            entryHolder.subMenuLy.setVisibility(View.GONE);
            // The listener captures this item, so a recycled row opens only the item it was last
            // bound to.
            entryHolder.itemView.setOnClickListener(v -> activity.openMenu(menuItem, null, true, (short) 0));
        }
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }
}
