/*
 * Holds the consent settings as a Realm object without a primary key. The setters K0, Ia and d
 * write enabled, defaultChecked and text, and the getters return them as stored.
 */
package model;

import io.realm.RealmObject;

/**
 * The marketing consent asked for at sign up: whether it is asked, whether it starts
 * checked, and its text.
 */
public class MarketPermission extends RealmObject {

    /**
     * Both flags read false until set.
     */
    private boolean enabled;
    private boolean defaultChecked;
    private String text;

    public void K0(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void Ia(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void d(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
