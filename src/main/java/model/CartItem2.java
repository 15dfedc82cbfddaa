/*
 * Holds a stored basket or checkout value as a Realm record keyed by id. Its fields are public and
 * have no setters, so code that fills a record assigns them directly.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A basket or checkout the app keeps across a data wipe: its id, the value stored for it and any
 * extra data.
 */
public class CartItem2 extends RealmObject {

    @PrimaryKey
    public String id;
    public String value;
    public String extra;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }
}
