/*
 * Holds the instalment note settings as a Realm object with no primary key, so identical copies
 * can be stored side by side. Short-named setters (K0, d, q1, p, X) write the fields, and the get
 * methods return them unchanged.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The instalment payment note of the product page: whether it shows, its title, image and type, and
 * the provider's settings.
 */
public class InstalmentConfig extends RealmObject {

    /**
     * enabled is a primitive boolean and reads false until set.
     */
    private boolean enabled;
    private String title;
    private String imageUrl;
    private String type;
    /**
     * Each setter call on properties replaces the whole list.
     */
    private RealmList<Property2> properties;

    public void K0(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void d(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void q1(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void p(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void X(RealmList<Property2> properties) {
        this.properties = properties;
    }

    public RealmList<Property2> getProperties() {
        return properties;
    }
}
