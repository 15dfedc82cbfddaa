/*
 * Realm-stored option type with a single name field. That field is exposed under two getters,
 * getValue and getName, which always return the same string. setTypeName is its only writer.
 */
package model;

import io.realm.RealmObject;

/**
 * An option type of a product, such as "Size" or "Colour".
 */
public class VariantType extends RealmObject {

    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The name of the option type.
     */
    public String getValue() {
        return typeName;
    }

    /**
     * The same name, as the product pages read it.
     */
    public String getName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
