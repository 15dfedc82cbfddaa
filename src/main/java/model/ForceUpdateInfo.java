/*
 * Holds the force-update settings as a Realm object with no primary key. Short-named methods write
 * each field, and the get methods read it back unchanged.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The app versions that must be updated, the store page to update from and the message shown.
 */
public class ForceUpdateInfo extends RealmObject {

    private RealmList<Attachment> versions;
    private String storeUrl;
    private String message;

    /**
     * Each setter replaces the whole list or string; nothing here merges old and new values.
     */
    public void f1(RealmList<Attachment> versions) {
        this.versions = versions;
    }

    public RealmList<Attachment> getVersions() {
        return versions;
    }

    public void zb(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void E(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
