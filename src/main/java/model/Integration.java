/*
 * Stores one integration per name. name is the Realm primary key, so a second row with the same
 * name replaces or clashes with the first. The accessors read and write the fields unchanged.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One integration of the shop's app (an analytics, search, translation, review or currency
 * service) as the backend configures it: its name, whether it is on, and its settings as a JSON
 * object.
 */
public class Integration extends RealmObject {

    @PrimaryKey
    private String name;
    private boolean enabled;
    /**
     * data stays raw text; nothing here parses or checks the JSON.
     */
    private String data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
