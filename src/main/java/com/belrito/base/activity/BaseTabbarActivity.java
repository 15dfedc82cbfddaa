/*
 * Keeps the tab bar home screen's menu state on top of the themed base screen. loadMenu fills
 * items and then calls back, onMenuLoaded publishes that list as the application's shared menu,
 * and onViewsReady and handleMenuItem hand over to the inherited opening logic. titleStack,
 * titleImage and keepTitle are public state that the tab screens read and write.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;

import model.MenuItem;

/**
 * Home screens with a tab bar: one tab per top-level menu entry. The tab bar screens keep their
 * entries in items and their earlier titles in titleStack.
 */
public class BaseTabbarActivity extends ThemeBaseActivity {

    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<String> titleStack = new ArrayList<>();
    // The shop logo shown in the title bar in place of a text title.
    public ImageView titleImage;
    // Set when the current title should stay when going back to the first screen.
    public boolean keepTitle;

    /**
     * Reads the tab entries into a new items list and runs onLoaded, if given.
     */
    public void loadMenu(Runnable onLoaded) {
        // The result is copied into a new list, so a list handed out earlier keeps its old
        // entries. onLoaded runs on the same call, after the assignment, so it already sees the
        // new entries.
        items = new ArrayList<>(readTopLevelMenu());
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * The loaded tabs become the application's shared menu list.
     */
    public void onMenuLoaded() {
        ArrayList<MenuItem> shared = new ArrayList<>();
        for (Object item : items) {
            // items is typed Object, but every entry must be a MenuItem here, or the cast throws
            // ClassCastException.
            shared.add((MenuItem) item);
        }
        // A fresh list replaces the shared one on each call, so code still holding the previous
        // list keeps the old entries.
        BelritoApplication.instance.menuItems = shared;
    }

    /**
     * The views and the first tab are in place: what the home was launched for opens on top.
     */
    public void onViewsReady() {
        openLaunchTarget();
    }

    /**
     * The back button of the title bar.
     */
    public View getBackButton() {
        return findViewById(R.id.backBtn);
    }

    /**
     * Forwards all four arguments unchanged to the inherited openMenuItem.
     */
    public void handleMenuItem(Object item, Bundle arguments, boolean showBack, Short transition) {
        openMenuItem(item, arguments, showBack, transition);
    }
}
