package model;

import io.realm.RealmObject;

/**
 * The owner of an item.
 * Only linked to by the generated Realm classes; the app reads none of its fields.
 */
public class ItemOwner extends RealmObject {
}
