/*
 * Links one DetailTabConfig to an ordered RealmList of DetailTabTab rows, read through G and t7 or
 * through their plain-named aliases.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The tab layout of the product page: its settings and the tabs after the description. The short
 * names are those the generated proxy overrides.
 */
public class DetailTab extends RealmObject {

    private DetailTabConfig config;
    private RealmList<DetailTabTab> tabs;

    public DetailTabConfig G() {
        return config;
    }

    public void ac(DetailTabConfig config) {
        this.config = config;
    }

    public RealmList<DetailTabTab> t7() {
        return tabs;
    }

    public void Q2(RealmList<DetailTabTab> tabs) {
        this.tabs = tabs;
    }

    /**
     * Reads through G and t7 rather than the fields, so an override of those methods decides what
     * getSettings and getTabs return.
     */
    public DetailTabConfig getSettings() {
        return G();
    }

    public RealmList<DetailTabTab> getTabs() {
        return t7();
    }
}
