/*
 * Keeps one text pair as a Realm object so that untyped JSON can be stored. It has no primary key,
 * so the same pair saved twice becomes two rows, and both fields are null until set.
 */
package model;

import io.realm.RealmObject;

/**
 * One key and value pair from an untyped JSON object; non-text values are kept as their JSON.
 */
public class Property2 extends RealmObject {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
