package model;

import io.realm.RealmObject;

/**
 * A step of a product.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class Step extends RealmObject {
}
