/*
 * Stores one language entry as a Realm object with no primary key. It is read through p2, i0 and
 * Pa, which return the ISO code, the enabled flag and the primary flag. Both flags read false
 * until set.
 */
package model;

import io.realm.RealmObject;

/**
 * A language the shop publishes in: its ISO code, whether it is enabled, and whether it is the
 * shop's primary language.
 */
public class StoreLanguage extends RealmObject {

    private String isoCode;
    private boolean enabled;
    private boolean primary;

    public String p2() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public boolean i0() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean Pa() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
