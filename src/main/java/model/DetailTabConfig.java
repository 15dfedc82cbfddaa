/*
 * Holds three independent flags for the product page tabs, each with a plain getter and setter and
 * no logic.
 */
package model;

import io.realm.RealmObject;

/**
 * Settings of the product page tabs: whether the description stays outside the tabs, whether
 * tags can add page tabs, and whether tab titles are upper-cased.
 */
public class DetailTabConfig extends RealmObject {

    /**
     * Java boolean fields start false, so a config with nothing set keeps the description inside
     * the tabs, lets no tags add tabs and leaves titles as written.
     */
    private boolean descriptionSeparate;
    private boolean tagTabsEnabled;
    private boolean titleUppercase;

    public boolean isDescriptionSeparate() {
        return descriptionSeparate;
    }

    public void setDescriptionSeparate(boolean descriptionSeparate) {
        this.descriptionSeparate = descriptionSeparate;
    }

    public boolean isTagTabsEnabled() {
        return tagTabsEnabled;
    }

    public void setTagTabsEnabled(boolean tagTabsEnabled) {
        this.tagTabsEnabled = tagTabsEnabled;
    }

    public boolean isTitleUppercase() {
        return titleUppercase;
    }

    public void setTitleUppercase(boolean titleUppercase) {
        this.titleUppercase = titleUppercase;
    }
}
