/*
 * Wraps one string in its own Realm object so it can sit in the RealmList fields of other models;
 * it has no key, so equal values may repeat.
 */
package model;

import io.realm.RealmObject;

/**
 * A single stored string, so that lists of text (paths, tags, store links) can be kept in Realm
 * lists.
 */
public class Attachment extends RealmObject {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
