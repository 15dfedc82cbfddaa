/*
 * Builds a horizontal row of equal-width text tabs from a list of menu entries and colours them by
 * selectedId. setAdapter rebuilds every tab and then calls refresh, which finds each tab's key and
 * gives the matching tab the primary colour. A tap only reports the tab's position to callbacks;
 * whoever handles it must set selectedId and call refresh to move the highlight.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;

import analytics.ShopUtils;
import model.FontSize;
import model.MenuItem;
import navigation.TabbarCallback;

/**
 * The tab bar of the tab bar home: one tab per menu entry. A tap hands the tab's position to
 * callbacks; the tab whose menu id is selectedId is drawn in the primary colour.
 */
public class ShopneyTabbar extends LinearLayout {

    public static final int DEFAULT_POSITION = 0;
    // Tab key of the More entry, which has no menu id of its own.
    public static final String MORE_TAB_ID = "moreMenuId";

    public TabbarCallback callbacks;
    public String selectedId = "";
    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<BelritoTextView> tabViews = new ArrayList<>();

    public ShopneyTabbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab for each entry of items.
     */
    public void setAdapter(ArrayList<Object> items) {
        // Every entry must be a MenuItem; any other object makes the cast below throw
        // ClassCastException.
        this.items = items;
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < items.size(); i++) {
            // A copy of the loop index, taken so the click lambda can use it.
            final int position = i;
            MenuItem item = (MenuItem) items.get(i);
            BelritoTextView tab = new BelritoTextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(2);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setText(item.getTitle());
            tab.setFont(getContext(), ShopUtils.getFontResId(getContext(), FontSize.MEDIUM.toString()));
            tab.setOnClickListener(v -> {
                if (callbacks != null) {
                    callbacks.onTabSelected(position);
                }
            });
            // Width 0 with weight 1 makes every tab take an equal share of the bar's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
        refresh();
    }

    /**
     * Draws the tabs again for the current selectedId.
     */
    public void refresh() {
        int unselected = getResources().getColor(com.belrito.R.color.color_34);
        for (int i = 0; i < tabViews.size(); i++) {
            // items and tabViews are filled together in setAdapter, so the same index points to a
            // tab and its entry.
            MenuItem item = (MenuItem) items.get(i);
            // A More entry is matched by MORE_TAB_ID, not by its menu id. An entry with a null key
            // is never shown as selected.
            String key = "MORE_TAB".equals(item.getType()) ? MORE_TAB_ID : item.getMenuId();
            boolean selected = key != null && key.equals(selectedId);
            tabViews.get(i).setTextColor(selected ? ShopUtils.getPrimaryColor() : unselected);
        }
    }

    /**
     * Something that follows the tab bar.
     */
    public interface TabListener {
    }
}
