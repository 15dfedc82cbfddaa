/*
 * Stores one namespace, key and value triple as a Realm object with no primary key, so nothing
 * stops two metafields with the same namespace and key. The accessors copy no values and check
 * nothing.
 */
package model;

import io.realm.RealmObject;

/**
 * A metafield of a product: its namespace, key and value.
 */
public class Metafield extends RealmObject {

    private String namespace;
    private String key;
    private String value;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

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
