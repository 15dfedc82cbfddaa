/*
 * Realm-stored switch, row type and collection handle, each a plain field with accessors. L8 is
 * the only writer of enabled, and isEnabled reads it back.
 */
package model;

import io.realm.RealmObject;

/**
 * Settings of the basket widget, and of each of its rows: FAVORITE, RECENTLY_VIEWED or FEATURED
 * (the products of a collection, given by its handle).
 */
public class WidgetConfig extends RealmObject {

    /**
     * Defaults to false until L8 sets it.
     */
    private boolean enabled;
    /**
     * Held as text rather than an enum, so row kinds are compared as strings.
     */
    private String type;
    private String featuredHandle;

    public void L8(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeaturedHandle() {
        return featuredHandle;
    }

    public void setFeaturedHandle(String featuredHandle) {
        this.featuredHandle = featuredHandle;
    }
}
